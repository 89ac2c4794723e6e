/*
 * Builds the parameter map for each auction event and passes it, with its EventId, to the logging
 * helpers inherited from AdUnitEventsBase.
 */
package com.ironsource.mediationsdk.adunit.events;

import android.text.TextUtils;

import adevents.AdUnitEventsBase;

import java.util.HashMap;

public final class AuctionEvents extends AdUnitEventsBase {

    public AuctionEvents(AdUnitEventManager eventManager) {
        super(eventManager);
    }

    /**
     * Carries no parameters.
     */
    public final void auctionRequested() {
        logEvent(EventId.AUCTION_REQUEST);
    }

    /**
     * The latency is stored under "duration".
     */
    public final void auctionSucceeded(long latencyInMs) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("duration", latencyInMs);
        logEventWithParams(EventId.AUCTION_SUCCESS, params);
    }

    /**
     * errorCode is always sent. reason is added only when it is neither null nor empty, as tested
     * by TextUtils.isEmpty.
     */
    public final void auctionFailed(long latencyInMs, int status, String reason) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("duration", latencyInMs);
        params.put("errorCode", status);
        if (!TextUtils.isEmpty(reason)) {
            params.put("reason", reason);
        }

        logEventWithParams(EventId.AUCTION_FAILED, params);
    }

    /**
     * The waterfall string is sent unchanged under the generic "ext1" key.
     */
    public final void auctionRequestedWaterfall(String waterfall) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ext1", waterfall);
        logEventWithParams(EventId.AUCTION_REQUEST_WATERFALL, params);
    }

    /**
     * The inner auction string also goes in "ext1".
     */
    public final void auctionResultWaterfall(String innerAuction) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ext1", innerAuction);
        logEventWithParams(EventId.AUCTION_RESULT_WATERFALL, params);
    }

    /**
     * Logged as AD_UNIT_CAPPED with the auction id, so it uses that event's code rather than an
     * auction code.
     */
    public final void auctionUnitCapped(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("auctionId", id);
        logEventWithParams(EventId.AD_UNIT_CAPPED, params);
    }
}
