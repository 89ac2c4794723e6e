/*
 * Tests the consent-then-ads flow of MainActivity against library classes whose static fields
 * record what the activity asked for. Consent is requested with the app key and a form is shown,
 * and then ads start with that consent. Later tests deliver ad-loaded callbacks and check banners,
 * interstitial throttling and cleanup on stop.
 */
package newfree.poweramp.vis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.appodeal.ads.Appodeal;
import com.explorestack.consent.ConsentForm;
import com.explorestack.consent.ConsentManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConsentAdsTest {

  /**
   * The recording fields are static, so every test starts by wiping them.
   */
  @Before
  public void reset() {
    ConsentManager.getInstance(RuntimeEnvironment.getApplication()).givenConsent = null;
    ConsentForm.dialogsShown = 0;
    Appodeal.appKey = null;
    Appodeal.consent = null;
    Appodeal.shown.clear();
    Appodeal.destroyed.clear();
  }

  @Test
  public void startAsksConsentShowsFormAndStartsAds() {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    final String key = activity.getString(R.string.appodeal_id);
    assertEquals(key, ConsentManager.getInstance(activity).requestedKey);
    assertEquals(1, ConsentForm.dialogsShown);
    assertEquals(key, Appodeal.appKey);
    assertEquals(7, Appodeal.adTypes);
    assertNotNull(Appodeal.consent);
    // The activity must pass its banner view id so that banners render into it.
    assertEquals(R.id.adView, Appodeal.bannerViewId);
  }

  @Test
  public void consentFailureIsLoggedAndStartsNoAds() {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
    // The activity is built without setup, so only this explicit request runs; its failure must be
    // logged under tag err, with no form shown and no ads started.
    ConsentManager.getInstance(activity).requestConsentInfoUpdate("", new ConsentUpdateListener(activity, ""));
    assertNull(Appodeal.appKey);
    assertEquals(0, ConsentForm.dialogsShown);
    assertTrue(ShadowLog.getLogsForTag("err").get(0).msg.startsWith("onFailedToUpdateConsentInfo: "));
  }

  @Test
  public void loadedBannerIsShownAndDestroyedOnStop() {
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    // This test treats type 64 as the banner, which is shown on load and destroyed once pause and
    // stop have run.
    Appodeal.adLoaded(64);
    assertEquals(Collections.singletonList(64), Appodeal.shown);
    controller.pause().stop();
    assertEquals(Collections.singletonList(64), Appodeal.destroyed);
  }

  @Test
  public void loadedInterstitialIsShownAtMostOnceIn30Minutes() {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    final SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
    Appodeal.adLoaded(3);
    assertEquals(Collections.singletonList(3), Appodeal.shown);
    // The show time is saved under TIME in the activity's preferences and must be within a minute
    // of now.
    final long saved = prefs.getLong("TIME", 0);
    assertTrue(System.currentTimeMillis() - saved < 60 * 1000);
    // A second load right away is skipped; backdating TIME by 31 minutes lets the next one show.
    Appodeal.adLoaded(3);
    assertEquals(1, Appodeal.shown.size());
    prefs.edit().putLong("TIME", System.currentTimeMillis() - 31 * 60 * 1000).apply();
    Appodeal.adLoaded(3);
    assertEquals(Arrays.asList(3, 3), Appodeal.shown);
  }
}
