/*
 * Stand-in for the ironSource mediation SDK's AdEvent: an event code, its time and its params.
 */
package com.ironsource.mediationsdk.events;

import org.json.JSONObject;

public class AdEvent {

    public final int eventId;
    public final long timestamp;
    public final JSONObject additionalData;

    public AdEvent(int eventId, long timestamp, JSONObject additionalData) {
        this.eventId = eventId;
        this.timestamp = timestamp;
        this.additionalData = additionalData;
    }
}
