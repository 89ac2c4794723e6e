/*
 * Stand-in for the consent SDK's failure (see ConsentManager): carries its reason.
 */
package com.explorestack.consent.exception;

public class ConsentManagerException extends Exception {

    public ConsentManagerException(String reason) {
        super(reason);
    }

    public String getReason() {
        return getMessage();
    }
}
