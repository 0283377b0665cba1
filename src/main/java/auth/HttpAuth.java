package auth;

import android.app.Activity;

/**
 * Answers a web page's HTTP authentication request (a WebView's HttpAuthHandler, behind
 * {@link Callback}) with the credentials the user gave, or cancels it.
 */
public final class HttpAuth {
    private HttpAuth() {
    }

    /** The pending request: proceed with credentials, or cancel. */
    public interface Callback {
        void proceed(String username, String password);

        void cancel();
    }

    /** Proceeds with username and password, or cancels when either is null. */
    public static void respond(Activity activity, String username, String password, Callback callback) {
        if (callback == null) {
            return;
        }
        if (username == null || password == null) {
            callback.cancel();
        } else {
            callback.proceed(username, password);
        }
    }
}
