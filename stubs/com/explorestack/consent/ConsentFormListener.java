/*
 * Stand-in for the consent SDK's form listener (see ConsentForm).
 */
package com.explorestack.consent;

import com.explorestack.consent.exception.ConsentManagerException;

public interface ConsentFormListener {

    void onConsentFormLoaded();

    void onConsentFormOpened();

    void onConsentFormClosed(Consent consent);

    void onConsentFormError(ConsentManagerException exception);
}
