/*
 * Keeps one Handler on the main Looper, created when the class loads and reached through the
 * INSTANCE singleton, for posting work to the main thread.
 */
package ru.galnelio.osnova.ktx;

import android.os.Handler;
import android.os.Looper;

final class ContextHelper {

    public static final ContextHelper INSTANCE = new ContextHelper();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ContextHelper() {
    }

    public final Handler getMainHandler() {
        return mainHandler;
    }
}
