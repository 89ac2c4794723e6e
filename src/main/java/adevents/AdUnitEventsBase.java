/*
 * Base for the event helpers. Subclasses call logEvent or logEventWithParams, and both go to the
 * one manager's reportEvent with the current wall-clock time, so no helper picks its own
 * timestamp.
 */
package adevents;

import com.ironsource.mediationsdk.adunit.events.AdUnitEventManager;
import com.ironsource.mediationsdk.adunit.events.EventId;

import java.util.HashMap;

/**
 * Base of the ad-unit event helpers. Each event goes to the manager that the helper is built with,
 * stamped with the time it is logged in milliseconds.
 */
public abstract class AdUnitEventsBase {

    public final AdUnitEventManager eventManager;

    public AdUnitEventsBase(AdUnitEventManager eventManager) {
        this.eventManager = eventManager;
    }

    protected final void logEvent(EventId eventId) {
        // Passes null params, so both paths share the same timestamp rule.
        logEventWithParams(eventId, null);
    }

    protected final void logEventWithParams(EventId eventId, HashMap<String, Object> params) {
        eventManager.reportEvent(eventId, params, System.currentTimeMillis());
    }
}
