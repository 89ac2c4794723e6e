/*
 * Turns event ids into numeric event codes for one ad unit and hands them to a shared events
 * reporter. The constructor picks the reporter, fills one code table for interstitial and one for
 * rewarded video, and then builds the init, show, auction, placement and troubleshoot helpers,
 * giving each this manager. reportEvent chooses the table by ad unit and the code by event source,
 * merges any extra parameters into the map, and logs an AdEvent. release clears the extra-params
 * provider and the helper references but leaves the ad unit, reporter and tables in place.
 */
package com.ironsource.mediationsdk.adunit.events;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.events.AdEvent;
import com.ironsource.mediationsdk.events.EventsReporter;
import com.ironsource.mediationsdk.events.InterstitialEventsReporter;
import com.ironsource.mediationsdk.events.RewardedVideoEventsReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AdUnitEventManager {

    /**
     * Decides which code table reportEvent reads: interstitial and rewarded video each have a
     * table, and any other ad unit gets no code at all.
     */
    public IronSource.AD_UNIT adUnit;
    /**
     * Set once in the constructor from the ad unit and never reassigned here.
     */
    public EventsReporter eventReporter;
    /**
     * Keyed by EventId; each pair gives the code to use for mediation events and for provider
     * events, where -1 means the event is not reported for that source.
     */
    public Map<EventId, EventCodePair> interstitialEvents;
    public Map<EventId, EventCodePair> rewardedVideoEvents;
    /**
     * May be null; when set, its parameters for the event are merged into every event that
     * reportEvent logs.
     */
    public ExtraParamsProvider extraParams;
    /**
     * Selects which half of each EventCodePair is used, so one manager reports either mediation
     * codes or provider codes, never both.
     */
    public EventSource source;

    public InitEvents initEvents;
    public AuctionEvents auctionEvents;
    public ShowEvents showEvents;
    public PlacementEvents placementEvents;
    public TroubleshootEvents troubleshootEvents;

    public AdUnitEventManager(IronSource.AD_UNIT adUnit, EventSource source, ExtraParamsProvider extraParamsProvider) {
        this.adUnit = adUnit;
        this.source = source;
        extraParams = extraParamsProvider;
        // Rewarded video and offerwall share the rewarded video reporter, and every other ad unit
        // uses the interstitial reporter; offerwall still has no code table, so reportEvent logs
        // nothing for it.
        eventReporter = (adUnit.equals(IronSource.AD_UNIT.REWARDED_VIDEO) || adUnit.equals(IronSource.AD_UNIT.OFFERWALL)) ?
                RewardedVideoEventsReporter.getInstance() : InterstitialEventsReporter.getInstance();

        // Example: LOAD_AD maps to (2001, 2002), so a mediation-source manager logs 2001 and a
        // provider-source manager logs 2002.
        interstitialEvents = new HashMap<>();
        interstitialEvents.put(EventId.INIT_STARTED, new EventCodePair(82312, -1));
        interstitialEvents.put(EventId.INIT_ENDED, new EventCodePair(82313, -1));
        // Session capping is reported only from the provider side and placement capping only from
        // the mediation side.
        interstitialEvents.put(EventId.SESSION_CAPPED, new EventCodePair(-1, 2401));
        interstitialEvents.put(EventId.PLACEMENT_CAPPED, new EventCodePair(2400, -1));
        interstitialEvents.put(EventId.AUCTION_REQUEST, new EventCodePair(2000, -1));
        interstitialEvents.put(EventId.AUCTION_SUCCESS, new EventCodePair(2301, -1));
        interstitialEvents.put(EventId.AUCTION_FAILED, new EventCodePair(2300, -1));
        interstitialEvents.put(EventId.AUCTION_REQUEST_WATERFALL, new EventCodePair(2310, -1));
        interstitialEvents.put(EventId.AUCTION_RESULT_WATERFALL, new EventCodePair(2311, -1));
        // Both halves are -1, so reporting INIT_SUCCESS or INIT_FAILED never logs anything for
        // interstitial.
        interstitialEvents.put(EventId.INIT_SUCCESS, new EventCodePair(-1, -1));
        interstitialEvents.put(EventId.INIT_FAILED, new EventCodePair(-1, -1));
        interstitialEvents.put(EventId.SHOW_AD_SUCCESS, new EventCodePair(-1, 2202));
        interstitialEvents.put(EventId.AD_OPENED, new EventCodePair(-1, 2005));
        interstitialEvents.put(EventId.AD_CLOSED, new EventCodePair(-1, 2204));
        interstitialEvents.put(EventId.AD_CLICKED, new EventCodePair(-1, 2006));
        interstitialEvents.put(EventId.LOAD_AD, new EventCodePair(2001, 2002));
        interstitialEvents.put(EventId.LOAD_AD_SUCCESS, new EventCodePair(2004, 2003));
        interstitialEvents.put(EventId.LOAD_AD_FAILED, new EventCodePair(2110, 2200));
        interstitialEvents.put(EventId.LOAD_AD_NO_FILL, new EventCodePair(-1, 2213));
        interstitialEvents.put(EventId.SHOW_AD, new EventCodePair(2100, 2201));
        interstitialEvents.put(EventId.SHOW_AD_SUCCESS, new EventCodePair(-1, 2202));
        interstitialEvents.put(EventId.SHOW_AD_FAILED, new EventCodePair(2111, 2203));
        interstitialEvents.put(EventId.AD_UNIT_CAPPED, new EventCodePair(2303, -1));
        // Troubleshoot entries use the same code on both sides, so they are logged whatever the
        // source is.
        interstitialEvents.put(EventId.TROUBLESHOOT_NETWORK_ADAPTER_NOT_AVAILABLE, new EventCodePair(82010, 82010));
        interstitialEvents.put(EventId.TROUBLESHOOT_AD_ADAPTER_NOT_AVAILABLE, new EventCodePair(82011, 82011));
        interstitialEvents.put(EventId.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodePair(82040, 82040));
        interstitialEvents.put(EventId.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodePair(82041, 82041));
        interstitialEvents.put(EventId.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodePair(82050, 82050));
        interstitialEvents.put(EventId.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodePair(82051, 82051));
        interstitialEvents.put(EventId.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodePair(82060, 82060));
        interstitialEvents.put(EventId.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodePair(82061, 82061));
        interstitialEvents.put(EventId.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodePair(82070, 82070));
        interstitialEvents.put(EventId.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodePair(82071, 82071));
        interstitialEvents.put(EventId.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodePair(82073, 82073));
        interstitialEvents.put(EventId.TROUBLESHOOT_INTERNAL_ERROR, new EventCodePair(82072, 82072));
        // These codes are also used in the rewarded video table, so the number alone does not tell
        // the two ad units apart.
        interstitialEvents.put(EventId.TROUBLESHOOT_ADAPTER_BRIDGE_INTERNAL_ERROR, new EventCodePair(88000, 88000));
        interstitialEvents.put(EventId.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCodePair(88001, 88001));
        interstitialEvents.put(EventId.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new EventCodePair(88002, 88002));
        // Logged only when the source is mediation.
        interstitialEvents.put(EventId.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodePair(82317, -1));

        // Same layout as the interstitial table, with rewarded-only events such as AD_REWARDED and
        // the availability changes; those ids are missing from the interstitial table, so they
        // produce no event there.
        rewardedVideoEvents = new HashMap<>();
        rewardedVideoEvents.put(EventId.INIT_STARTED, new EventCodePair(81312, -1));
        rewardedVideoEvents.put(EventId.INIT_ENDED, new EventCodePair(81313, -1));
        rewardedVideoEvents.put(EventId.SESSION_CAPPED, new EventCodePair(-1, 1401));
        rewardedVideoEvents.put(EventId.PLACEMENT_CAPPED, new EventCodePair(1400, -1));
        rewardedVideoEvents.put(EventId.AUCTION_REQUEST, new EventCodePair(1300, -1));
        rewardedVideoEvents.put(EventId.AUCTION_SUCCESS, new EventCodePair(1302, -1));
        rewardedVideoEvents.put(EventId.AUCTION_FAILED, new EventCodePair(1301, -1));
        rewardedVideoEvents.put(EventId.AUCTION_REQUEST_WATERFALL, new EventCodePair(1310, -1));
        rewardedVideoEvents.put(EventId.AUCTION_RESULT_WATERFALL, new EventCodePair(1311, -1));
        rewardedVideoEvents.put(EventId.INIT_SUCCESS, new EventCodePair(-1, -1));
        rewardedVideoEvents.put(EventId.INIT_FAILED, new EventCodePair(-1, -1));
        rewardedVideoEvents.put(EventId.AD_VISIBLE, new EventCodePair(-1, 1206));
        rewardedVideoEvents.put(EventId.AD_OPENED, new EventCodePair(-1, 1005));
        rewardedVideoEvents.put(EventId.AD_CLOSED, new EventCodePair(-1, 1203));
        rewardedVideoEvents.put(EventId.AD_STARTED, new EventCodePair(-1, 1204));
        rewardedVideoEvents.put(EventId.AD_ENDED, new EventCodePair(-1, 1205));
        rewardedVideoEvents.put(EventId.AD_CLICKED, new EventCodePair(-1, 1006));
        rewardedVideoEvents.put(EventId.AD_REWARDED, new EventCodePair(-1, 1010));
        rewardedVideoEvents.put(EventId.AD_AVAILABILITY_CHANGED_TRUE, new EventCodePair(1111, 1207));
        rewardedVideoEvents.put(EventId.AD_AVAILABILITY_CHANGED_FALSE, new EventCodePair(1112, 1208));
        rewardedVideoEvents.put(EventId.LOAD_AD, new EventCodePair(1000, 1001));
        rewardedVideoEvents.put(EventId.LOAD_AD_SUCCESS, new EventCodePair(1003, 1002));
        rewardedVideoEvents.put(EventId.LOAD_AD_FAILED, new EventCodePair(1220, 1200));
        rewardedVideoEvents.put(EventId.LOAD_AD_FAILED_WITH_REASON, new EventCodePair(-1, 1212));
        rewardedVideoEvents.put(EventId.LOAD_AD_NO_FILL, new EventCodePair(-1, 1213));
        rewardedVideoEvents.put(EventId.SHOW_AD, new EventCodePair(1100, 1201));
        rewardedVideoEvents.put(EventId.SHOW_AD_CHANCE, new EventCodePair(-1, 1209));
        rewardedVideoEvents.put(EventId.SHOW_AD_FAILED, new EventCodePair(1113, 1202));
        rewardedVideoEvents.put(EventId.AD_UNIT_CAPPED, new EventCodePair(1303, -1));
        rewardedVideoEvents.put(EventId.TROUBLESHOOT_NETWORK_ADAPTER_NOT_AVAILABLE, new EventCodePair(81010, 81010));
        rewardedVideoEvents.put(EventId.TROUBLESHOOT_AD_ADAPTER_NOT_AVAILABLE, new EventCodePair(81011, 81011));
        rewardedVideoEvents.put(EventId.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodePair(81040, 81040));
        rewardedVideoEvents.put(EventId.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodePair(81041, 81041));
        rewardedVideoEvents.put(EventId.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodePair(81050, 81050));
        rewardedVideoEvents.put(EventId.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodePair(81051, 81051));
        rewardedVideoEvents.put(EventId.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodePair(81060, 81060));
        rewardedVideoEvents.put(EventId.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodePair(81061, 81061));
        rewardedVideoEvents.put(EventId.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodePair(81070, 81070));
        rewardedVideoEvents.put(EventId.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodePair(81071, 81071));
        rewardedVideoEvents.put(EventId.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodePair(81073, 81073));
        rewardedVideoEvents.put(EventId.TROUBLESHOOT_LOAD_FAILED, new EventCodePair(81001, 81001));
        rewardedVideoEvents.put(EventId.TROUBLESHOOT_INTERNAL_ERROR, new EventCodePair(81072, 81072));
        rewardedVideoEvents.put(EventId.TROUBLESHOOT_ADAPTER_BRIDGE_INTERNAL_ERROR, new EventCodePair(88000, 88000));
        rewardedVideoEvents.put(EventId.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCodePair(88001, 88001));
        rewardedVideoEvents.put(EventId.TROUBLESHOOTING_WATERFALL_OVERHEAD, new EventCodePair(81318, 81318));
        rewardedVideoEvents.put(EventId.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodePair(81317, -1));

        // The helpers are built after the reporter and both tables are set, so each receives a
        // fully set up manager.
        initEvents = new InitEvents(this);
        showEvents = new ShowEvents(this);
        auctionEvents = new AuctionEvents(this);
        placementEvents = new PlacementEvents(this);
        troubleshootEvents = new TroubleshootEvents(this);
    }

    /**
     * Holds the two codes for one event; -1 in either field makes reportEvent drop the event for
     * that source.
     */
    public final class EventCodePair {
        public int mediationEventId;
        public int providerEventId;

        public EventCodePair(int mediationEventId, int providerEventId) {
            this.mediationEventId = mediationEventId;
            this.providerEventId = providerEventId;
        }
    }

    /**
     * Looks up the code, returns without logging when it is -1, and otherwise logs the code,
     * latency and parameters. Example: rewarded video with PROVIDER source and AD_CLICKED finds
     * (-1, 1006) and logs 1006, while the same call with MEDIATION source finds -1 and returns.
     */
    public final void reportEvent(EventId eventId, Map<String, Object> params, long latencyInMs) {
        int eventNumber;
        try {
            // The containsKey checks stop ids that are missing from the table from reaching get,
            // which would return null; such ids fall through to -1.
            if (IronSource.AD_UNIT.INTERSTITIAL.equals(adUnit) && interstitialEvents.containsKey(eventId)) {
                EventCodePair eventCodePair = interstitialEvents.get(eventId);
                eventNumber = EventSource.MEDIATION.equals(source) ? eventCodePair.mediationEventId : eventCodePair.providerEventId;
            } else if (IronSource.AD_UNIT.REWARDED_VIDEO.equals(adUnit) && rewardedVideoEvents.containsKey(eventId)) {
                EventCodePair eventCodePair = rewardedVideoEvents.get(eventId);
                eventNumber = EventSource.MEDIATION.equals(source) ? eventCodePair.mediationEventId : eventCodePair.providerEventId;
            } else {
                eventNumber = -1;
            }

        } catch (Exception ex) {
            // Any exception during the lookup is printed and turned into -1, so the event is
            // dropped instead of being thrown to the caller.
            ex.printStackTrace();
            eventNumber = -1;
        }

        // -1 means the event has no number for this ad unit and source
        if (-1 == eventNumber) {
            return;
        }

        // A null map is replaced with a new one. A map passed in by the caller is changed in
        // place, so it must be mutable and will afterwards hold the extra keys.
        if (params == null) {
            params = new HashMap<>();
        }
        if (extraParams != null) {
            // Extra parameters are added after the caller's, so on a shared key the extra value
            // replaces the caller's value.
            params.putAll(extraParams.getExtraParams(eventId));
        }
        // The merged map is turned into a JSONObject here, so its values should be types that
        // JSONObject can hold.
        eventReporter.log(new AdEvent(eventNumber, latencyInMs, new JSONObject(params)));
    }

    /**
     * MEDIATION picks mediationEventId; any other value picks providerEventId.
     */
    public enum EventSource {
        MEDIATION,
        PROVIDER
    }

    /**
     * reportEvent keeps working after release because it checks extraParams for null, but events
     * no longer carry extra parameters.
     */
    public final void release() {
        extraParams = null;
        auctionEvents = null;
        initEvents = null;
        showEvents = null;
        placementEvents = null;
        troubleshootEvents = null;
    }

}
