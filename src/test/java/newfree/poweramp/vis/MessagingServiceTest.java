/*
 * Delivers notification messages to MessagingService and reads the posted notification back.
 * receive() builds the message bundle and puts in a paused executor for background tasks. It runs
 * that executor, then drains the main looper before it fetches notification id 0. The tests check
 * the title, the body with its URL cut out, the Download action, the launcher icon fallback, and
 * messages that have no notification part.
 */
package newfree.poweramp.vis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

  private static Notification receive(final String title, final String body, final String image) {
    final Bundle data = new Bundle();
    // These keys give the message its notification title, body and image.
    data.putString("gcm.n.e", "1");
    data.putString("gcm.n.title", title);
    data.putString("gcm.n.body", body);
    data.putString("gcm.n.image", image);
    return receive(data);
  }

  private static Notification receive(final Bundle data) {
    final PausedExecutorService executor = new PausedExecutorService();
    ShadowPausedAsyncTask.overrideExecutor(executor);
    final MessagingService service = Robolectric.setupService(MessagingService.class);
    service.onMessageReceived(new RemoteMessage(data));
    // The executor runs before the looper is idled, so background work finishes before its result
    // is posted on the main thread.
    executor.runAll();
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
  }

  private static void assertLauncherIcon(final Notification notification) {
    final Bitmap launcher = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.mipmap.ic_launcher);
    // A pixel comparison with the launcher bitmap shows that the default large icon was used.
    assertTrue(launcher.sameAs(notification.getLargeIcon().getBitmap()));
  }

  @Test
  public void messageWithUrlPostsNotificationWithDownloadAction() {
    final Notification notification = receive("New pack", "Get it https://example.com/pack now", null);
    assertEquals("New pack", notification.extras.getString(Notification.EXTRA_TITLE));
    // The URL is cut out of the body, leaving the spaces around it, and becomes the data of the
    // Download action.
    assertEquals("Get it  now", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    assertLauncherIcon(notification);
    assertEquals(1, notification.actions.length);
    assertEquals("Download", notification.actions[0].title.toString());
    assertEquals("https://example.com/pack", shadowOf(notification.actions[0].actionIntent).getSavedIntent().getDataString());
    assertEquals(MainActivity.class.getName(),
        shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    // Tapping the notification opens MainActivity and dismisses it.
    assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
  }

  @Test
  public void messageWithoutUrlPostsNoActionAndUnloadableImageFallsBack() {
    // An image that cannot be fetched must still post the notification, using the launcher icon.
    final Notification notification = receive("Hello", "No link here", "https://localhost:1/none.png");
    assertEquals("No link here", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    assertNull(notification.actions);
    assertLauncherIcon(notification);
  }

  @Test
  public void dataOnlyOrBodylessMessagesAndPlainHttpImagesDoNotCrash() {
    final Bundle dataOnly = new Bundle();
    dataOnly.putString("pack", "new");
    // A message with only data keys posts no notification at all.
    assertNull(receive(dataOnly));
    // No body means no text and no action, and a plain-http image also falls back to the launcher
    // icon.
    final Notification notification = receive("Title only", null, "http://localhost:1/plain.png");
    assertEquals("Title only", notification.extras.getString(Notification.EXTRA_TITLE));
    assertNull(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    assertNull(notification.actions);
    assertLauncherIcon(notification);
  }
}
