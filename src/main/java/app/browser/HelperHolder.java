/*
 * Keeps one shared c_2, created on the first getHelper call under a lock on INSTANCE; later calls
 * return that instance and ignore their context.
 */
package app.browser;

import android.content.Context;

public final class HelperHolder {
    public static final HelperHolder INSTANCE = new HelperHolder();
    public c_2 helper = null;

    public static c_2 getHelper(Context context) {
        c_2 result;
        synchronized (INSTANCE) {
            if (INSTANCE.helper == null) {
                // The application context is used when present, otherwise the given context.
                if (context.getApplicationContext() != null) {
                    context = context.getApplicationContext();
                }
                INSTANCE.helper = new c_2(context);
            }
            result = INSTANCE.helper;
        }
        return result;
    }
}
