/*
 * Turns incoming push messages that carry a notification part into a local notification.
 * onMessageReceived copies the title, body and image URL into a payload and hands it to
 * ImageLoadTask. The task downloads the image over HTTPS in the background, or uses the launcher
 * icon, and then builds and posts the notification on the main thread. The first web link found in
 * the body is cut from the text and becomes a button that opens it.
 */
package newfree.poweramp.vis;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;

import javax.net.ssl.HttpsURLConnection;

public class MessagingService extends FirebaseMessagingService {

  @Override
  public void onNewToken(final String token) {
  }

  /**
   * Fills the payload from getNotification() and then loads the image off the main thread. A
   * data-only message has no notification part and posts nothing.
   */
  @Override
  public void onMessageReceived(final RemoteMessage remoteMessage) {
    if (remoteMessage.getNotification() == null) {
      return;
    }
    final NotificationPayload notificationPayload = new NotificationPayload();
    //noinspection ConstantConditions
    notificationPayload.text = remoteMessage.getNotification().getBody();
    //noinspection ConstantConditions
    notificationPayload.title = remoteMessage.getNotification().getTitle();
    // A missing image URL stays null, and the task then uses the launcher icon.
    //noinspection ConstantConditions
    notificationPayload.imageUrl = remoteMessage.getNotification().getImageUrl();
    new ImageLoadTask(this).execute(notificationPayload);
  }

  /**
   * Plain holder that carries the message fields from the service to the task.
   */
  public class NotificationPayload {
    public String title;
    public String text;
    public Uri imageUrl;
  }

  /**
   * The payload field is set in doInBackground and read in onPostExecute, so each task handles the
   * single payload passed to execute().
   */
  public class ImageLoadTask extends AsyncTask<NotificationPayload, Void, Bitmap> {

    public Context context;
    public NotificationPayload payload;

    public ImageLoadTask(final Context context) {
      this.context = context;
    }

    @Override
    public Bitmap doInBackground(final NotificationPayload... payloads) {
      // Only the first payload is used.
      payload = payloads[0];
      if (payload.imageUrl == null) {
        return BitmapFactory.decodeResource(MessagingService.this.getResources(), R.mipmap.ic_launcher);
      }
      Bitmap notificationImage;
      HttpsURLConnection connection = null;
      try {
        connection = (HttpsURLConnection) new URL(payload.imageUrl.toString()).openConnection();
        connection.setDoInput(true);
        connection.connect();
        // try-with-resources closes the stream on both success and error.
        try (InputStream input = connection.getInputStream()) {
          notificationImage = BitmapFactory.decodeStream(input);
        }
      } catch (final IOException | ClassCastException ignore) {
        // Network errors and links that are not https fall back to the launcher icon.
        notificationImage = BitmapFactory.decodeResource(MessagingService.this.getResources(), R.mipmap.ic_launcher);
      } finally {
        // Runs after a successful download and after a failed one.
        if (connection != null) {
          connection.disconnect();
        }
      }
      return notificationImage;
    }

    @Override
    public void onPostExecute(final Bitmap notificationImage) {
      final Intent intent = new Intent(context, MainActivity.class);
      // CLEAR_TOP makes a tap bring back an existing MainActivity instead of stacking a new copy
      // on top of it.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      final Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      // A message without body text is matched as empty text and keeps no text.
      final Matcher matcher = Patterns.WEB_URL.matcher(payload.text == null ? "" : payload.text);
      final Intent internet = new Intent(Intent.ACTION_VIEW);
      String webUrl = null;
      // For example, a body "New pack <link>" keeps "New pack " as its text, and the link becomes
      // the target of the extra action. replaceFirst removes the same first match that find()
      // returned.
      if (matcher.find()) {
        webUrl = matcher.group();
        payload.text = matcher.replaceFirst("");
        internet.setData(Uri.parse(webUrl));
      }
      final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, null);
      builder.setSmallIcon(R.drawable.ic_new);
      builder.setLargeIcon(notificationImage);
      builder.setContentTitle(payload.title);
      builder.setContentText(payload.text);
      // Tapping the notification opens MainActivity.
      builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, 0));
      builder.setAutoCancel(true);
      builder.setSound(defaultSound);
      // The download button is added only when the body contained a link.
      if (webUrl != null) {
        final String actionText = getString(R.string.action_download);
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, internet, 0);
        // noinspection deprecation
        final NotificationCompat.Action action = new NotificationCompat.Action(R.drawable.ic_new, actionText, pendingIntent);
        builder.addAction(action);
      }
      final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
      if (notificationManager != null) {
        // The fixed id 0 makes each new message replace the one shown before.
        notificationManager.notify(0, builder.build());
      }
    }
  }

}
