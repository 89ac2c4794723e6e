/*
 * Declares no events of its own; it only ties the base helpers to a manager.
 */
package com.ironsource.mediationsdk.adunit.events;

import adevents.AdUnitEventsBase;

public final class TroubleshootEvents extends AdUnitEventsBase {

    public TroubleshootEvents(AdUnitEventManager eventManager) {
        super(eventManager);
    }
}
