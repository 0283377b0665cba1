/*
 * Login state for a failed authentication where login is required. It carries the failing URL
 * string and compares, hashes and prints by it.
 */
package app.content;

import kotlin.jvm.internal.Intrinsics;

public final class AuthFailedLoginRequired extends LoginState {
    public final String authFailedUrl;

    public AuthFailedLoginRequired(String str) {
        this.authFailedUrl = str;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AuthFailedLoginRequired)) {
            return false;
        }
        return Intrinsics.areEqual(this.authFailedUrl, ((AuthFailedLoginRequired) other).authFailedUrl);
    }

    public final int hashCode() {
        String str = this.authFailedUrl;
        // A null URL hashes to 0; for example, two instances built with null are equal and both
        // hash to 0.
        if (str == null) {
            return 0;
        }
        return str.hashCode();
    }

    public final String toString() {
        return "AuthFailedLoginRequired(authFailedUrl=" + this.authFailedUrl + ")";
    }
}
