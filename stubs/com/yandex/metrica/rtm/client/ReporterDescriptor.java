/*
 * Stand-in for the AppMetrica RTM client's reporter descriptor: an API key and its activation.
 */
package com.yandex.metrica.rtm.client;

public class ReporterDescriptor {

    public final String apiKey;
    public final boolean manualActivation;

    public ReporterDescriptor(String apiKey, boolean manualActivation) {
        this.apiKey = apiKey;
        this.manualActivation = manualActivation;
    }
}
