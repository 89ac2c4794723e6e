/*
 * Runs once the consent info request finishes: it may open a consent form, then starts the ad
 * library with the returned consent and registers interstitial and banner callbacks. MainActivity
 * creates it with itself and the app key. The activity is the context for the form, the ad start,
 * every shown ad and the preferences that space out interstitials.
 */
package newfree.poweramp.vis;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.InterstitialCallbacks;
import com.explorestack.consent.Consent;
import com.explorestack.consent.ConsentForm;
import com.explorestack.consent.ConsentInfoUpdateListener;
import com.explorestack.consent.ConsentManager;
import com.explorestack.consent.exception.ConsentManagerException;

public class ConsentUpdateListener implements ConsentInfoUpdateListener {

  public final String appKey;
  public final MainActivity activity;

  public ConsentUpdateListener(final MainActivity activity, final String appKey) {
    this.activity = activity;
    this.appKey = appKey;
  }

  @Override
  public void onConsentInfoUpdated(final Consent consent) {
    // The form opens only when the manager answers TRUE. Ad setup below runs either way and does
    // not wait for the user to answer the form.
    if (ConsentManager.getInstance(activity).shouldShowConsentDialog() == Consent.ShouldShow.TRUE) {
      // The holder is built first so the builder can take it as listener. Its form field is set
      // right after, before load() is called, since the holder shows that form once it has loaded.
      final MainActivity.ConsentFormHolder holder = new MainActivity.ConsentFormHolder(null);
      holder.consentForm = new ConsentForm.Builder(activity).withListener(holder).build();
      holder.consentForm.load();
    }
    Appodeal.setBannerViewId(R.id.adView);
    Appodeal.initialize(activity, appKey, 7, consent);
    Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
      @Override
      public void onInterstitialLoaded(final boolean isPrecache) {
        // Call Appodeal.show method to show interstitial, at most once every 30 minutes
        final SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        // "TIME" holds the millis of the last interstitial shown. The default of 0 makes the first
        // load always pass the check.
        final long time = prefs.getLong("TIME", 0);
        final long now = System.currentTimeMillis();
        final long delay = now - time;
        // 30 * 60 * 1000 = 1,800,000 ms. For example, after a show at 10:00, a load at 10:20 is
        // skipped and a load at 10:31 is shown. The time is saved before show() is called.
        if (delay > 30 * 60 * 1000) {
          final SharedPreferences.Editor editor = prefs.edit();
          editor.putLong("TIME", now);
          editor.apply();
          Appodeal.show(activity, 3);
        }
      }

      @Override
      public void onInterstitialFailedToLoad() {
      }

      @Override
      public void onInterstitialShown() {
      }

      @Override
      public void onInterstitialShowFailed() {
      }

      @Override
      public void onInterstitialClicked() {
      }

      @Override
      public void onInterstitialClosed() {
      }

      @Override
      public void onInterstitialExpired() {
      }
    });
    Appodeal.setBannerCallbacks(new BannerCallbacks() {
      @Override
      public void onBannerLoaded(int height, boolean isPrecache) {
        // Call Appodeal.show method to show ad
        Appodeal.show(activity, 64);
      }

      @Override
      public void onBannerFailedToLoad() {
      }

      @Override
      public void onBannerShown() {
      }

      @Override
      public void onBannerShowFailed() {
      }

      @Override
      public void onBannerClicked() {
      }

      @Override
      public void onBannerExpired() {
      }
    });
  }

  @Override
  public void onFailedToUpdateConsentInfo(final ConsentManagerException errorDescription) {
    // On failure the error is only logged, so no form opens and the ad library is not started.
    Log.e("err", "onFailedToUpdateConsentInfo: " + errorDescription.getReason());
  }

}
