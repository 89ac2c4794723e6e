/*
 * Stand-in for the ironSource mediation SDK's IronSource, which no registry serves: only its ad
 * units.
 */
package com.ironsource.mediationsdk;

public class IronSource {

    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL,
        OFFERWALL,
        BANNER
    }
}
