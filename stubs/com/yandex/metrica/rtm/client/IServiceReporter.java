/*
 * Stand-in for the AppMetrica RTM client's service reporter, which no registry serves.
 */
package com.yandex.metrica.rtm.client;

public interface IServiceReporter {
}
