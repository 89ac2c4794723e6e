/*
 * Stand-in for the BidMachine ad SDK's params of a native ad request.
 */
package io.bidmachine.unified;

public interface UnifiedNativeAdRequestParams {
}
