/*
 * Stand-in for the ironSource mediation SDK's shared reporter of one ad unit (see EventsReporter).
 */
package com.ironsource.mediationsdk.events;

public final class RewardedVideoEventsReporter extends EventsReporter {

    private static final RewardedVideoEventsReporter instance = new RewardedVideoEventsReporter();

    public static RewardedVideoEventsReporter getInstance() {
        return instance;
    }
}
