/*
 * Binds the base logging methods to a manager and declares no events itself.
 */
package com.ironsource.mediationsdk.adunit.events;

import adevents.AdUnitEventsBase;

public final class ShowEvents extends AdUnitEventsBase {

    public ShowEvents(AdUnitEventManager eventManager) {
        super(eventManager);
    }
}
