/*
 * Stand-in for the consent SDK's Consent, which no registry serves: the user's answer, handed on
 * to the ads SDK.
 */
package com.explorestack.consent;

public class Consent {

    public enum ShouldShow {
        TRUE,
        FALSE,
        UNKNOWN
    }
}
