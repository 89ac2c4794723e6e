/*
 * Stand-in for the BidMachine ad SDK's native ad of a network, loaded from the bid's params.
 */
package io.bidmachine.unified;

import io.bidmachine.ContextProvider;

public abstract class UnifiedNativeAd {

    public abstract void load(ContextProvider contextProvider, UnifiedNativeAdCallback callback,
                              UnifiedNativeAdRequestParams requestParams,
                              UnifiedMediationParams mediationParams) throws Throwable;
}
