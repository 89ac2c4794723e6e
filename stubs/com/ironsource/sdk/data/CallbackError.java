/*
 * Stand-in for the ironSource SDK's callback error: a code and a message.
 */
package com.ironsource.sdk.data;

public class CallbackError {

    public final int code;
    public final String message;

    public CallbackError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
