/*
 * Stand-in for the ironSource mediation SDK's shared reporter of one ad unit (see EventsReporter).
 */
package com.ironsource.mediationsdk.events;

public final class InterstitialEventsReporter extends EventsReporter {

    private static final InterstitialEventsReporter instance = new InterstitialEventsReporter();

    public static InterstitialEventsReporter getInstance() {
        return instance;
    }
}
