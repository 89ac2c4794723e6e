/*
 * Stand-in for the AppMetrica RTM client's crash directory provider, which no registry serves.
 */
package com.yandex.metrica.rtm.client;

public interface CrashesDirectoryProvider {
}
