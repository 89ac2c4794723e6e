/*
 * Loads a native ad without any network request: the mediation parameters are read into
 * NastParams, checked, and copied straight into a NastNativeAdImpl that is handed to the callback.
 * The impl reports video when either the video markup or the video URL is present.
 */
package nativeads;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.bidmachine.ContextProvider;
import io.bidmachine.ImageDataImpl;
import io.bidmachine.ads.networks.nast.NastParams;
import io.bidmachine.nativead.NativeNetworkAdapter;
import io.bidmachine.unified.UnifiedMediationParams;
import io.bidmachine.unified.UnifiedNativeAd;
import io.bidmachine.unified.UnifiedNativeAdCallback;
import io.bidmachine.unified.UnifiedNativeAdRequestParams;

public class NastNativeAd extends UnifiedNativeAd {

    @Override
    public void load(@NonNull ContextProvider contextProvider, @NonNull UnifiedNativeAdCallback callback,
                     @NonNull UnifiedNativeAdRequestParams unifiedAdRequestParams,
                     @NonNull UnifiedMediationParams mediationParams) throws Throwable {
        NastParams params = new NastParams(mediationParams);
        // When isValid returns false, load returns before onAdLoaded, so the callback never
        // receives an ad built from parameters that failed the check.
        if (!params.isValid(unifiedAdRequestParams, callback)) {
            return;
        }
        callback.onAdLoaded(new NastNativeAdImpl()
                .setTitle(params.title)
                .setDescription(params.description)
                .setCallToAction(params.callToAction)
                .setRating(params.rating)
                .setIcon(new ImageDataImpl(params.iconUrl))
                .setMainImage(new ImageDataImpl(params.imageUrl))
                .setVideoUrl(params.videoUrl)
                .setVideoAdm(params.videoAdm)
                .setClickUrl(params.clickUrl)
                .setNetworkControlLoadingAssets(false));
    }

    public static final class NastNativeAdImpl extends NativeNetworkAdapter {

        private NastNativeAdImpl() {
        }

        @Override
        public boolean hasVideo() {
            // An empty string counts as absent just like null, so video needs at least one
            // non-empty source.
            return !TextUtils.isEmpty(getVideoAdm()) || !TextUtils.isEmpty(getVideoUrl());
        }
    }

}
