/*
 * Stand-in for the consent SDK's ConsentManager, which no registry serves: no server is asked. An
 * update answers at once, a failure for an empty key and a Consent for any other; the consent
 * dialog is due while no consent has been given.
 */
package com.explorestack.consent;

import android.content.Context;
import android.text.TextUtils;

import com.explorestack.consent.exception.ConsentManagerException;

public class ConsentManager {

    private static ConsentManager instance;

    public String requestedKey;
    public Consent givenConsent;

    public static synchronized ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String appKey, ConsentInfoUpdateListener listener) {
        requestedKey = appKey;
        if (TextUtils.isEmpty(appKey)) {
            listener.onFailedToUpdateConsentInfo(new ConsentManagerException("no app key"));
        } else {
            listener.onConsentInfoUpdated(new Consent());
        }
    }

    public Consent.ShouldShow shouldShowConsentDialog() {
        return givenConsent == null ? Consent.ShouldShow.TRUE : Consent.ShouldShow.FALSE;
    }
}
