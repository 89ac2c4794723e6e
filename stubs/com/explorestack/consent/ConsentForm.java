/*
 * Stand-in for the consent SDK's ConsentForm, which no registry serves: nothing is drawn. load()
 * tells the listener that the form loaded; showAsDialog() counts the forms shown.
 */
package com.explorestack.consent;

import android.content.Context;

public class ConsentForm {

    public static int dialogsShown;

    public final ConsentFormListener listener;

    ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    public void load() {
        listener.onConsentFormLoaded();
    }

    public void showAsDialog() {
        dialogsShown++;
    }

    public static class Builder {

        private ConsentFormListener listener;

        public Builder(Context context) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(listener);
        }
    }
}
