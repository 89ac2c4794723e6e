/*
 * Event helper that adds nothing beyond the base's manager-backed logging methods.
 */
package com.ironsource.mediationsdk.adunit.events;

import adevents.AdUnitEventsBase;

public final class PlacementEvents extends AdUnitEventsBase {

    public PlacementEvents(AdUnitEventManager eventManager) {
        super(eventManager);
    }
}
