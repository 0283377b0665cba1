package util;

import android.content.Context;

import analytics.DeviceInformationProvider;
import app.dependencies.EntryPointHolder;

import org.koin.core.context.GlobalContext;

import timber.log.Timber;

/**
 * Releases what the process holds for an application that terminates: the Koin context that its
 * start opened, its container, the container's device snapshot that the analytics events carry and
 * the log trees it planted (they keep its context). A later application in the same process starts
 * all of them afresh.
 */
public final class ContextReleaser {
    private ContextReleaser() {
    }

    /** Runs done, when given, once all is released. */
    public static void release(Context context, Runnable done) {
        GlobalContext.INSTANCE.stopKoin();
        EntryPointHolder.instance = null;
        synchronized (DeviceInformationProvider.Companion.getLock()) {
            DeviceInformationProvider.Companion.setInstance(null);
        }
        Timber.uprootAll();
        if (done != null) {
            done.run();
        }
    }
}
