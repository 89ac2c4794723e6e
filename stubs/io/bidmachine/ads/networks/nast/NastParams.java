/*
 * Stand-in for the BidMachine ad SDK's NAST params: reads a native ad's assets from the mediation
 * params and checks that the required ones are there.
 */
package io.bidmachine.ads.networks.nast;

import android.text.TextUtils;

import io.bidmachine.unified.UnifiedMediationParams;
import io.bidmachine.unified.UnifiedNativeAdCallback;
import io.bidmachine.unified.UnifiedNativeAdRequestParams;

public class NastParams {

    public final String title;
    public final String description;
    public final String callToAction;
    public final float rating;
    public final String iconUrl;
    public final String imageUrl;
    public final String videoUrl;
    public final String videoAdm;
    public final String clickUrl;

    public NastParams(UnifiedMediationParams params) {
        title = params.getString("title");
        description = params.getString("description");
        callToAction = params.getString("callToAction");
        rating = params.getFloat("rating");
        iconUrl = params.getString("iconUrl");
        imageUrl = params.getString("imageUrl");
        videoUrl = params.getString("videoUrl");
        videoAdm = params.getString("videoAdm");
        clickUrl = params.getString("clickUrl");
    }

    /**
     * A title, an icon, an image and a click URL are required; when one is missing the load
     * failure goes to the callback and the answer is false.
     */
    public boolean isValid(UnifiedNativeAdRequestParams requestParams, UnifiedNativeAdCallback callback) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(clickUrl)) {
            callback.onAdLoadFailed("a required asset is missing");
            return false;
        }
        return true;
    }
}
