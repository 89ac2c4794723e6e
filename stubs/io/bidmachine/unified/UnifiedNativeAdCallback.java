/*
 * Stand-in for the BidMachine ad SDK's load callback of a native ad.
 */
package io.bidmachine.unified;

import io.bidmachine.nativead.NativeNetworkAdapter;

public interface UnifiedNativeAdCallback {

    void onAdLoaded(NativeNetworkAdapter ad);

    void onAdLoadFailed(String reason);
}
