package util;

import android.content.Context;

import app.dependencies.EntryPointHolder;

import org.koin.core.context.GlobalContext;

/**
 * Releases what the process holds for an application that terminates: the Koin context that its
 * start opened and its container. A later application in the same process starts both afresh.
 */
public final class ContextReleaser {
    private ContextReleaser() {
    }

    /** Runs done, when given, once all is released. */
    public static void release(Context context, Runnable done) {
        GlobalContext.INSTANCE.stopKoin();
        EntryPointHolder.instance = null;
        if (done != null) {
            done.run();
        }
    }
}
