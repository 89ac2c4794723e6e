/*
 * Stand-in for the Appodeal ads SDK, which no registry serves: no ads are fetched or drawn. It
 * keeps what it was asked (key, ad types, consent, callbacks, each show and destroy) where a test
 * can read it, and reports a loaded ad to the callbacks when adLoaded is called.
 */
package com.appodeal.ads;

import android.app.Activity;

import com.explorestack.consent.Consent;

import java.util.ArrayList;
import java.util.List;

public final class Appodeal {

    public static int bannerViewId;
    public static String appKey;
    public static int adTypes;
    public static Consent consent;
    public static InterstitialCallbacks interstitialCallbacks;
    public static BannerCallbacks bannerCallbacks;
    public static final List<Integer> shown = new ArrayList<>();
    public static final List<Integer> destroyed = new ArrayList<>();

    private Appodeal() {
    }

    public static void setBannerViewId(int id) {
        bannerViewId = id;
    }

    public static void initialize(Activity activity, String key, int types, Consent givenConsent) {
        appKey = key;
        adTypes = types;
        consent = givenConsent;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    /**
     * What the ad network does once an ad is loaded: tells the callbacks of its type, 3 for an
     * interstitial, 64 for the banner.
     */
    public static void adLoaded(int type) {
        if (type == 3 && interstitialCallbacks != null) {
            interstitialCallbacks.onInterstitialLoaded(false);
        } else if (type == 64 && bannerCallbacks != null) {
            bannerCallbacks.onBannerLoaded(50, false);
        }
    }

    public static boolean show(Activity activity, int type) {
        shown.add(type);
        return true;
    }

    public static void destroy(int type) {
        destroyed.add(type);
    }
}
