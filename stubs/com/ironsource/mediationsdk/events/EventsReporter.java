/*
 * Stand-in for the ironSource mediation SDK's event reporter: nothing is sent; it keeps the
 * events that it is given, in order.
 */
package com.ironsource.mediationsdk.events;

import java.util.ArrayList;
import java.util.List;

public class EventsReporter {

    public final List<AdEvent> events = new ArrayList<>();

    public synchronized void log(AdEvent event) {
        events.add(event);
    }
}
