/*
 * Stand-in for the AppMetrica RTM service's default-values provider, which no registry serves.
 */
package com.yandex.metrica.rtm.service;

public interface DefaultValuesProvider {
}
