/*
 * Stand-in for the AppMetrica RTM service's event proxy, which no registry serves: nothing is
 * sent; each bundle is handed on through the executor and kept in reported.
 */
package com.yandex.metrica.rtm.service;

import android.content.Context;
import android.os.Bundle;

import com.yandex.metrica.rtm.client.CrashesDirectoryProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class EventToReporterProxy {

    public final Executor executor;
    public final List<Bundle> reported = new CopyOnWriteArrayList<>();

    public EventToReporterProxy(CrashesDirectoryProvider crashesDirectoryProvider, Context context, Executor executor,
                                DefaultValuesProvider defaultValuesProvider) {
        this.executor = executor;
    }

    public void reportData(Bundle bundle) {
        executor.execute(() -> reported.add(bundle));
    }
}
