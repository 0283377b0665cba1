/*
 * Login state meaning authentication failed where no login is required. It keeps the host that
 * started the attempt and compares, hashes and prints by that value.
 */
package app.content;

import app.web.WebViewHost;
import kotlin.jvm.internal.Intrinsics;

public final class AuthFailedLoginNotRequired extends LoginState {
    public final WebViewHost initiatingUrl;

    public AuthFailedLoginNotRequired(WebViewHost webViewHost) {
        this.initiatingUrl = webViewHost;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AuthFailedLoginNotRequired)) {
            return false;
        }
        return Intrinsics.areEqual(this.initiatingUrl, ((AuthFailedLoginNotRequired) other).initiatingUrl);
    }

    public final int hashCode() {
        WebViewHost webViewHost = this.initiatingUrl;
        // A null host hashes to 0, which agrees with equals, since equals treats two null hosts as
        // equal.
        if (webViewHost == null) {
            return 0;
        }
        return webViewHost.hashCode();
    }

    public final String toString() {
        return "AuthFailedLoginNotRequired(initiatingUrl=" + this.initiatingUrl + ")";
    }
}
