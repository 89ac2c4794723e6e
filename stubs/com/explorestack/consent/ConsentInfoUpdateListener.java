/*
 * Stand-in for the consent SDK's update listener (see ConsentManager).
 */
package com.explorestack.consent;

import com.explorestack.consent.exception.ConsentManagerException;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(Consent consent);

    void onFailedToUpdateConsentInfo(ConsentManagerException exception);
}
