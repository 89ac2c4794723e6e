/*
 * Main screen with a toolbar item that slides a side menu in; taps on the menu or on the area
 * outside it slide the menu back out. onCreate asks for ad consent only in the default package and
 * checks whether the player package is installed. Without it, onCreate hides the list and shows a
 * disclaimer with the version and the preset count. With it, the list gets a start row plus one
 * row per preset package not marked as installed. menuOpen gates opening, and menuAnimating keeps
 * hideMenu from starting while a hide is running.
 */
package newfree.poweramp.vis;

import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.Appodeal;
import com.explorestack.consent.Consent;
import com.explorestack.consent.ConsentForm;
import com.explorestack.consent.ConsentFormListener;
import com.explorestack.consent.ConsentManager;
import com.explorestack.consent.exception.ConsentManagerException;
import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.util.Locale;

import visualizer.MenuAnimationListener;
import visualizer.VisAdapter;
import visualizer.VisPresetClickListener;
import visualizer.VisPresets;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

  /**
   * Read once in onCreate from the system's short animation time and used for both slide
   * directions.
   */
  public int animationDuration;
  /**
   * True from the start of a hide animation until it ends.
   */
  public boolean menuAnimating;
  public boolean menuOpen;
  public boolean powerampInstalled = false;

  /**
   * Slides the menu left by its full width and only then hides the group, so the menu stays
   * visible while it moves. Calls made during a running hide return at once.
   */
  public final void hideMenu() {
    if (menuAnimating) return;
    menuAnimating = true;
    final Group menuGroup = findViewById(R.id.menuGroup);
    final NavigationView slideMenu = findViewById(R.id.slideMenu);
    slideMenu.animate().translationX(-slideMenu.getWidth()).setDuration(animationDuration).setListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(final Animator animator) {
      }

      @Override
      public void onAnimationEnd(final Animator animator) {
        menuAnimating = false;
        menuGroup.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationCancel(final Animator animator) {
      }

      @Override
      public void onAnimationRepeat(final Animator animator) {
      }
    }).start();
  }

  @Override
  public void onClick(final View view) {
    // Both the menu itself and the outside catcher close the menu.
    switch (view.getId()) {
      case R.id.slideMenu:
      case R.id.outCatcher:
        hideMenu();
        break;
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    animationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
    final Toolbar toolbar = findViewById(R.id.toolbar);
    getDelegate().setSupportActionBar(toolbar);
    // Built from the package manager and this app's package name. Its default-package check gates
    // both the ads and the preset list.
    final VisPresets visPresets = new VisPresets(getPackageManager(), getPackageName());
    if (visPresets.isDefaultPackage()) {
      final String key = getString(R.string.appodeal_id);
      ConsentManager.getInstance(this).requestConsentInfoUpdate(key, new ConsentUpdateListener(this, key));
    }
    findViewById(R.id.outCatcher).setOnClickListener(this);
    final NavigationView slideMenu = findViewById(R.id.slideMenu);
    slideMenu.inflateMenu(R.menu.side);
    slideMenu.setOnClickListener(this);
    slideMenu.setNavigationItemSelectedListener(this);
    final RecyclerView others = findViewById(R.id.other);
    // Starts as an empty array so that an IOException leaves the count at 0. list() may also
    // return null, which is handled below.
    String[] milkPresets = new String[0];
    try {
      milkPresets = getAssets().list("milk_presets");
    } catch (IOException error) {
      error.printStackTrace();
    }
    final int milkPresetCount = (milkPresets == null) ? 0 : milkPresets.length;
    // The label lets the break leave the for loop from inside the switch; a plain break would only
    // leave the switch and the scan would go on.
    loop:
    for (final PackageInfo packageInfo : getPackageManager().getInstalledPackages(0)) {
      switch (packageInfo.packageName) {
        case "com.maxmpz.audioplayer":
          powerampInstalled = true;
          break loop;
      }
    }
    // Returns early, so the adapter is never set and the player menu item is removed.
    if (!powerampInstalled) {
      slideMenu.getMenu().removeItem(R.id.action_poweramp);
      final TextView version = findViewById(R.id.versionView);
      final TextView disclaimer = findViewById(R.id.disclaimer);
      others.setVisibility(View.GONE);
      disclaimer.setVisibility(View.VISIBLE);
      disclaimer.setMovementMethod(LinkMovementMethod.getInstance());
      // With, for example, 120 preset assets this shows "ver 4.2.8 | 120 vis", with the number
      // formatted for the default locale.
      version.setText(String.format(Locale.getDefault(), "ver %s | %d vis", "4.2.8", milkPresetCount));
      version.setVisibility(View.VISIBLE);
      return;
    }
    others.setLayoutManager(new LinearLayoutManager(this));
    final VisAdapter adapter = new VisAdapter(milkPresetCount);
    // The first row uses the selected preset's icon and raw resource and targets "this".
    adapter.addItem(0, R.string.action_start, visPresets.selectedIcon, visPresets.selectedRaw, "this");
    // The do-while handles the current position before advancing, and visPresets.index is left
    // past the last index afterwards.
    if (visPresets.isDefaultPackage()) {
      // Add an entry for every package that is not marked as installed
      do {
        // A package missing from the map counts the same as one marked false.
        final Boolean installed = visPresets.installed.get(visPresets.getCurrentPackage());
        if (installed == null || !installed) {
          final int title = visPresets.names.get(visPresets.index);
          final String currentPackage = visPresets.getCurrentPackage();
          // The label is "soon" for "dud", "free" for the three packages named here, and "buy" for
          // any other package.
          adapter.addItem(
              title,
              currentPackage.equals("dud") ? R.string.action_soon
                  : !currentPackage.equals("com.powermilk.spectrumkit") && !currentPackage.equals("newfree.poweramp.vis")
                  && !currentPackage.equals("spectrum.poweramp.vis") ? R.string.action_buy : R.string.action_free,
              visPresets.icons.get(visPresets.index),
              visPresets.raws.get(visPresets.index),
              visPresets.getCurrentPackage()
          );
        }
      } while (++visPresets.index < visPresets.packages.size());
    }
    others.setAdapter(adapter);
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    if (item.getItemId() == R.id.action_menu) {
      if (!menuOpen) {
        menuOpen = true;
        final Group menuGroup = findViewById(R.id.menuGroup);
        menuGroup.setVisibility(View.VISIBLE);
        final NavigationView slideMenu = findViewById(R.id.slideMenu);
        // Measuring with UNSPECIFIED specs gives a width before layout, so the menu starts fully
        // off-screen.
        slideMenu.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        slideMenu.setTranslationX(-slideMenu.getMeasuredWidth());
        // The menu animates from its off-screen offset back to 0.
        slideMenu.animate().translationX(0).setDuration(animationDuration).setListener(new MenuAnimationListener(this)).start();
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * About opens AboutActivity and the player item opens the player as the list's first row does;
   * the menu then slides out.
   */
  @Override
  public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_about:
        startActivity(new Intent(this, AboutActivity.class));
        break;
      case R.id.action_poweramp:
        // Reuses the list's "this" click handling, with the menu view as the clicked view.
        new VisPresetClickListener("this").onClick(findViewById(R.id.slideMenu));
        break;
    }
    hideMenu();
    return true;
  }

  @Override
  public void onRestoreInstanceState(final Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(final Bundle outState, final PersistableBundle outPersistentState) {
    super.onSaveInstanceState(outState, outPersistentState);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Releases the banner ads (value 64) each time the screen stops.
    Appodeal.destroy(64);
  }

  /**
   * Listener that shows its form as a dialog once the form has loaded. The constructor argument is
   * ignored, and consentForm must be assigned before the load completes.
   */
  public static class ConsentFormHolder implements ConsentFormListener {

    public ConsentForm consentForm;

    public ConsentFormHolder(final ConsentUpdateListener ignored) {
    }

    @Override
    public void onConsentFormLoaded() {
      consentForm.showAsDialog();
    }

    @Override
    public void onConsentFormOpened() {
    }

    @Override
    public void onConsentFormClosed(final Consent consent) {
    }

    @Override
    public void onConsentFormError(final ConsentManagerException exception) {
    }
  }

}
