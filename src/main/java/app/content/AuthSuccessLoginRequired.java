package app.content;

import app.api.ContentPayload;
import kotlin.jvm.internal.Intrinsics;

/**
 * Login state for a successful authentication where login is required, carrying the content
 * payload received.
 */
public final class AuthSuccessLoginRequired extends LoginState {
    public final ContentPayload hello;

    public AuthSuccessLoginRequired(ContentPayload contentPayload) {
        this.hello = contentPayload;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AuthSuccessLoginRequired)) {
            return false;
        }
        return Intrinsics.areEqual(this.hello, ((AuthSuccessLoginRequired) other).hello);
    }

    public final int hashCode() {
        // The payload is dereferenced with no null branch, so hashCode throws NullPointerException
        // for a null payload while equals still works.
        return this.hello.hashCode();
    }

    public final String toString() {
        return "AuthSuccessLoginRequired(hello=" + this.hello + ")";
    }
}
