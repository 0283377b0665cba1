/*
 * Casts any object to OnOpNotedCallback. A wrong type throws ClassCastException, and null passes
 * through.
 */
package app.login;

import android.app.AppOpsManager.OnOpNotedCallback;

public final class NotedCallbacks {
    public static OnOpNotedCallback asNotedCallback(Object obj) {
        return (OnOpNotedCallback) obj;
    }
}
