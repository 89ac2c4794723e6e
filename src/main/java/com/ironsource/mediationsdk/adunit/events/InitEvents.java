/*
 * Reports when ad unit initialization starts and ends through the inherited logging helpers.
 */
package com.ironsource.mediationsdk.adunit.events;

import adevents.AdUnitEventsBase;

import java.util.HashMap;

public final class InitEvents extends AdUnitEventsBase {

    public InitEvents(AdUnitEventManager eventManager) {
        super(eventManager);
    }

    public final void initStarted() {
        logEvent(EventId.INIT_STARTED);
    }

    /**
     * The end event carries its duration under "duration".
     */
    public final void initEnded(long duration) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("duration", duration);
        logEventWithParams(EventId.INIT_ENDED, params);
    }
}
