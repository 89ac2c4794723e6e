/*
 * Drives AdUnitEventManager and checks the event lists of the two singleton reporters. Each test
 * builds a manager for an ad unit and a source, reports events, and then checks which list
 * received them, along with the expected numeric codes, timestamps and merged extra params.
 */
package com.ironsource.mediationsdk.adunit.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.events.AdEvent;
import com.ironsource.mediationsdk.events.InterstitialEventsReporter;
import com.ironsource.mediationsdk.events.RewardedVideoEventsReporter;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdUnitEventManagerTest {

    private final List<AdEvent> interstitial = InterstitialEventsReporter.getInstance().events;
    private final List<AdEvent> rewarded = RewardedVideoEventsReporter.getInstance().events;

    /**
     * Runs before every test because the reporter singletons outlive each test; otherwise earlier
     * events would shift the indexes asserted below.
     */
    @Before
    public void clear() {
        interstitial.clear();
        rewarded.clear();
    }

    /**
     * Every manager gets a provider that maps provider to the event's name, so a test can see
     * whether the extra params were merged.
     */
    private static AdUnitEventManager manager(IronSource.AD_UNIT adUnit, AdUnitEventManager.EventSource source) {
        return new AdUnitEventManager(adUnit, source, eventId -> Collections.singletonMap("provider", eventId.name()));
    }

    @Test
    public void mapsEventToCodeOfAdUnitAndSourceAndMergesExtraParams() throws Exception {
        // The same event comes from two sources and must give the distinct codes 2001 and 2002,
        // while the explicit timestamp 6 is kept as given.
        manager(IronSource.AD_UNIT.INTERSTITIAL, AdUnitEventManager.EventSource.MEDIATION).reportEvent(EventId.LOAD_AD, null, 5);
        manager(IronSource.AD_UNIT.INTERSTITIAL, AdUnitEventManager.EventSource.PROVIDER).reportEvent(EventId.LOAD_AD, null, 6);
        assertEquals(2, interstitial.size());
        assertEquals(2001, interstitial.get(0).eventId);
        assertEquals(2002, interstitial.get(1).eventId);
        assertEquals(6, interstitial.get(1).timestamp);
        assertEquals("LOAD_AD", interstitial.get(1).additionalData.getString("provider"));
        assertTrue(rewarded.isEmpty());
    }

    @Test
    public void rewardedAndOfferwallGoToRewardedReporter() {
        manager(IronSource.AD_UNIT.REWARDED_VIDEO, AdUnitEventManager.EventSource.PROVIDER).reportEvent(EventId.AD_REWARDED, null, 1);
        assertEquals(1, rewarded.size());
        assertEquals(1010, rewarded.get(0).eventId);
        assertTrue(interstitial.isEmpty());
        // Offerwall routing is checked by reporter identity instead of by logging an event.
        assertEquals(RewardedVideoEventsReporter.getInstance(),
                manager(IronSource.AD_UNIT.OFFERWALL, AdUnitEventManager.EventSource.MEDIATION).eventReporter);
    }

    @Test
    public void unmappedCodeOrAdUnitLogsNothing() {
        // Neither pairing has an expected code or reporter, so both reports must be dropped
        // without logging or throwing.
        manager(IronSource.AD_UNIT.REWARDED_VIDEO, AdUnitEventManager.EventSource.MEDIATION).reportEvent(EventId.SESSION_CAPPED, null, 1);
        manager(IronSource.AD_UNIT.BANNER, AdUnitEventManager.EventSource.MEDIATION).reportEvent(EventId.LOAD_AD, null, 1);
        assertTrue(interstitial.isEmpty());
        assertTrue(rewarded.isEmpty());
    }

    @Test
    public void helpersLogThroughTheManager() throws Exception {
        final AdUnitEventManager manager = manager(IronSource.AD_UNIT.INTERSTITIAL, AdUnitEventManager.EventSource.MEDIATION);
        // Helper calls pass no timestamp, so the manager's clock is used; the last assertion
        // allows one minute of drift.
        manager.initEvents.initEnded(40);
        // An empty reason is expected to be left out of the params, while a non-empty one is
        // stored.
        manager.auctionEvents.auctionFailed(7, 3, "");
        manager.auctionEvents.auctionFailed(7, 3, "timeout");
        assertEquals(82313, interstitial.get(0).eventId);
        assertEquals(40, interstitial.get(0).additionalData.getLong("duration"));
        assertEquals(2300, interstitial.get(1).eventId);
        assertEquals(3, interstitial.get(1).additionalData.getInt("errorCode"));
        assertFalse(interstitial.get(1).additionalData.has("reason"));
        assertEquals("timeout", interstitial.get(2).additionalData.getString("reason"));
        assertTrue(Math.abs(System.currentTimeMillis() - interstitial.get(2).timestamp) < 60000);
    }

    @Test
    public void afterReleaseEventsLogWithoutExtraParams() {
        final AdUnitEventManager manager = manager(IronSource.AD_UNIT.INTERSTITIAL, AdUnitEventManager.EventSource.MEDIATION);
        // After release the helper fields are null, yet reportEvent still logs, only without the
        // provider's params.
        manager.release();
        assertEquals(null, manager.initEvents);
        manager.reportEvent(EventId.AUCTION_REQUEST, null, 1);
        assertEquals(2000, interstitial.get(0).eventId);
        assertFalse(interstitial.get(0).additionalData.has("provider"));
    }
}
