/*
 * Has a single method, so a lambda can supply it; the map is chosen per event id.
 */
package com.ironsource.mediationsdk.adunit.events;

import java.util.Map;

/**
 * Gives the params that AdUnitEventManager adds to each event it logs; handed in by its caller.
 */
public interface ExtraParamsProvider {

    Map<String, Object> getExtraParams(EventId eventId);
}
