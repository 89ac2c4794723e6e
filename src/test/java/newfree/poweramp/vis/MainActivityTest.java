/*
 * Exercises MainActivity and AboutActivity under Robolectric. install() registers packages with
 * the shadow package manager before start() runs the activity, so each test decides which packages
 * appear installed. row() binds an adapter row so its views and click targets can be inspected,
 * and nextStarted() reads the next launched intent.
 */
package newfree.poweramp.vis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import visualizer.VisAdapter;
import visualizer.VisPresetClickListener;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  /**
   * Package name and store URI prefix, which are joined in the expected store links.
   */
  private static final String PLAYER = "com.maxmpz.audioplayer";
  private static final String STORE = "market://details?id=";

  /**
   * Called before start() in every test that uses it, so the activity sees the packages when it is
   * created.
   */
  static void install(final String packageName) {
    final PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = packageName;
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
  }

  private static MainActivity start() {
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /**
   * Creates and binds a fresh holder instead of reading one from the laid-out list, so any
   * position can be checked without scrolling; view type 0 is used for all rows.
   */
  private static VisAdapter.VisViewHolder row(final MainActivity activity, final int position) {
    final RecyclerView list = activity.findViewById(R.id.other);
    final VisAdapter adapter = (VisAdapter) list.getAdapter();
    final VisAdapter.VisViewHolder holder = (VisAdapter.VisViewHolder) adapter.createViewHolder(list, 0);
    adapter.bindViewHolder(holder, position);
    return holder;
  }

  private static String nextStarted(final MainActivity activity) {
    final Intent intent = shadowOf(activity).getNextStartedActivity();
    // Store links carry a data URI and in-app launches carry a component; null means nothing was
    // started, and each call consumes the intent it reads.
    return intent == null ? null : intent.getData() != null ? intent.getData().toString() : intent.getComponent().getClassName();
  }

  private static String text(final TextView view) {
    return view.getText().toString();
  }

  @Test
  public void withoutPlayerShowsDisclaimerAndVersion() throws Exception {
    final MainActivity activity = start();
    final NavigationView slideMenu = activity.findViewById(R.id.slideMenu);
    // Without the player, the menu drops its player item but keeps About, and the pack list is
    // hidden.
    assertNull(slideMenu.getMenu().findItem(R.id.action_poweramp));
    assertNotNull(slideMenu.getMenu().findItem(R.id.action_about));
    assertEquals(View.GONE, activity.findViewById(R.id.other).getVisibility());
    final TextView disclaimer = activity.findViewById(R.id.disclaimer);
    assertEquals(View.VISIBLE, disclaimer.getVisibility());
    assertTrue(disclaimer.getMovementMethod() instanceof LinkMovementMethod);
    final Spanned spanned = (Spanned) disclaimer.getText();
    // The disclaimer must be clickable and hold exactly one link.
    assertEquals(1, spanned.getSpans(0, spanned.length(), URLSpan.class).length);
    final TextView version = activity.findViewById(R.id.versionView);
    final int presets = activity.getAssets().list("milk_presets").length;
    // The count in the version line is the number of entries in the milk_presets asset folder,
    // here two.
    assertEquals(2, presets);
    assertEquals("ver 4.2.8 | " + presets + " vis", text(version));
    assertEquals(View.VISIBLE, version.getVisibility());
  }

  @Test
  public void withPlayerListsThisPackThenOtherPacksNotInstalled() {
    install(PLAYER);
    // Installing another pack removes that pack from the list.
    install("best.poweramp.vis");
    final MainActivity activity = start();
    final VisAdapter adapter = (VisAdapter) ((RecyclerView) activity.findViewById(R.id.other)).getAdapter();
    // 13 packs, less this one and the installed one, after the row of this pack.
    assertEquals(12, adapter.getItemCount());
    assertFalse(adapter.clickActions.contains("best.poweramp.vis"));

    // Row 0 is this pack: its name is hidden, its action starts it, and its splitter invites
    // making more.
    VisAdapter.VisViewHolder holder = row(activity, 0);
    assertEquals("this", adapter.clickActions.get(0));
    assertEquals(View.INVISIBLE, holder.nameView.getVisibility());
    assertEquals(activity.getString(R.string.action_start), text(holder.actionView));
    assertEquals(activity.getString(R.string.want_make), text(holder.splitterView));

    // Row 1 opens the list of other packs, with its own splitter text and a free action.
    holder = row(activity, 1);
    assertEquals("com.powermilk.spectrumkit", adapter.clickActions.get(1));
    assertEquals(activity.getString(R.string.name_psk), text(holder.nameView));
    assertEquals(activity.getString(R.string.action_free), text(holder.actionView));
    assertEquals(activity.getString(R.string.want_more), text(holder.splitterView));

    // Later rows in the run leave the splitter empty.
    holder = row(activity, 2);
    assertEquals(activity.getString(R.string.name_spectrum), text(holder.nameView));
    assertEquals(activity.getString(R.string.action_free), text(holder.actionView));
    assertEquals("", text(holder.splitterView));

    // Paid packs show the buy action instead of the free one.
    holder = row(activity, 3);
    assertEquals("best2.poweramp.vis", adapter.clickActions.get(3));
    assertEquals(activity.getString(R.string.name_best_ii), text(holder.nameView));
    assertEquals(activity.getString(R.string.action_buy), text(holder.actionView));

    // The last row repeats the disclaimer text and the version line below the list.
    holder = row(activity, 11);
    assertEquals(activity.getString(R.string.name_cloud), text(holder.nameView));
    assertEquals(text(activity.findViewById(R.id.disclaimer)), text(holder.splitterView));
    assertEquals("ver 4.2.8 | 2 vis", text(holder.versionView));
  }

  @Test
  public void sideMenuSlidesInAndOutAndOpensAgain() {
    final MainActivity activity = start();
    final View menuGroup = activity.findViewById(R.id.menuGroup);
    // Closes the menu once through the outside catcher and once through the menu itself, and
    // reopening must work after each.
    for (int round = 0; round < 2; round++) {
      assertTrue(shadowOf(activity).clickMenuItem(R.id.action_menu));
      assertEquals(View.VISIBLE, menuGroup.getVisibility());
      // Idling for a second lets the slide animation finish, so the translation is checked at its
      // end position.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      assertEquals(0f, activity.findViewById(R.id.slideMenu).getTranslationX(), 0f);
      activity.findViewById(round == 0 ? R.id.outCatcher : R.id.slideMenu).performClick();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      assertEquals(View.GONE, menuGroup.getVisibility());
    }
  }

  @Test
  public void sideMenuItemsOpenAboutAndThePlayer() {
    install(PLAYER);
    final MainActivity activity = start();
    final NavigationView slideMenu = activity.findViewById(R.id.slideMenu);
    // About starts AboutActivity, and the player item opens the same store link as a tap on row
    // 0's image.
    assertTrue(slideMenu.getMenu().performIdentifierAction(R.id.action_about, 0));
    assertEquals(AboutActivity.class.getName(), nextStarted(activity));
    assertTrue(slideMenu.getMenu().performIdentifierAction(R.id.action_poweramp, 0));
    final String player = nextStarted(activity);
    row(activity, 0).imageView.performClick();
    assertEquals(nextStarted(activity), player);
    assertEquals(STORE + PLAYER, player);
  }

  @Test
  public void aboutShowsTitleAndUpGoesBack() {
    final ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
    final AppCompatActivity about = controller.get();
    assertEquals(about.getString(R.string.action_about), about.getSupportActionBar().getTitle());
    // The up arrow must be enabled and must finish the activity when it is pressed.
    assertTrue((about.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
    assertTrue(about.onSupportNavigateUp());
    assertTrue(about.isFinishing());
  }

  @Test
  public void rowTapOpensPlayerSettingsOrStorePages() {
    install(PLAYER);
    final MainActivity activity = start();
    // Tapping a pack's image opens its store page.
    row(activity, 2).imageView.performClick();
    assertEquals(STORE + "spectrum.poweramp.vis", nextStarted(activity));
    // A listener built with dud starts no activity.
    new VisPresetClickListener("dud").onClick(row(activity, 0).imageView);
    assertNull(nextStarted(activity));

    // The settings screen is registered with a MAIN filter so that the texture tap on row 0
    // resolves to it.
    final ComponentName settings = new ComponentName(PLAYER, "com.maxmpz.audioplayer.preference.SettingsActivity");
    shadowOf(activity.getPackageManager()).addActivityIfNotPresent(settings);
    shadowOf(activity.getPackageManager()).addIntentFilterForActivity(settings, new IntentFilter(Intent.ACTION_MAIN));
    row(activity, 0).textureView.performClick();
    final Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(settings, intent.getComponent());
    // The extras name the screen to open and give this app's package as the presets source.
    assertEquals("vis", intent.getStringExtra("open"));
    assertEquals(activity.getPackageName(), intent.getStringExtra("vis_presets_pak"));
  }

  @Test
  public void previewPlaysLoopedWhileTheSurfaceLasts() {
    install(PLAYER);
    final MainActivity activity = start();
    final VisAdapter.VisViewHolder holder = row(activity, 1);
    // Each row's preview is a raw resource URI of this app.
    assertEquals("android.resource://newfree.poweramp.vis/raw/" + R.raw.psk, holder.videoUri.toString());
    // Registering media info lets the shadow player prepare this URI with a 1000 ms duration.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, holder.videoUri), new ShadowMediaPlayer.MediaInfo(1000, 0));
    final SurfaceTexture surface = new SurfaceTexture(0);
    holder.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 64, 36);
    final MediaPlayer player = holder.mediaPlayer;
    // Preparation finishes on the main looper, after which playback must be started and looping.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    assertTrue(player.isLooping());
    // Destroying the surface must release the player to END and clear the holder's reference.
    holder.textureView.getSurfaceTextureListener().onSurfaceTextureDestroyed(surface);
    assertNull(holder.mediaPlayer);
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
  }

  @Test
  public void previewWhoseVideoFailsToLoadIsReleasedQuietly() {
    install(PLAYER);
    final MainActivity activity = start();
    final VisAdapter.VisViewHolder holder = row(activity, 1);
    // Setting this data source now throws IOException, so the player never reaches a prepared
    // state.
    ShadowMediaPlayer.addException(DataSource.toDataSource(activity, holder.videoUri), new IOException("unreadable"));
    final SurfaceTexture surface = new SurfaceTexture(0);
    holder.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 64, 36);
    final MediaPlayer player = holder.mediaPlayer;
    // A device throws IllegalStateException on calls that the player's state does not allow.
    shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
    // Release must not call anything the unprepared player's state forbids, or the ASSERT
    // behaviour fails the test.
    holder.textureView.getSurfaceTextureListener().onSurfaceTextureDestroyed(surface);
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
  }
}
