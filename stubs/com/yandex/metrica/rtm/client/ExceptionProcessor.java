/*
 * Stand-in for the AppMetrica RTM client's exception processor, which no registry serves: nothing
 * is sent; each message and throwable is kept in reported.
 */
package com.yandex.metrica.rtm.client;

import android.content.Context;
import android.util.Pair;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExceptionProcessor {

    public final List<Pair<String, Throwable>> reported = new CopyOnWriteArrayList<>();

    public ExceptionProcessor(Context context, CrashesDirectoryProvider crashesDirectoryProvider) {
    }

    public void onException(String message, Throwable throwable) {
        reported.add(new Pair<>(message, throwable));
    }
}
