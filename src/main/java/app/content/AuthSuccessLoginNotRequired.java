/*
 * Login state for a successful authentication where no login is needed, holding the content
 * request to return to.
 */
package app.content;

import kotlin.jvm.internal.Intrinsics;

public final class AuthSuccessLoginNotRequired extends LoginState {
    public final ContentRequest returnContentRequest;

    /**
     * The ContentRequest2 argument is assigned to a ContentRequest field. Equality and hashing
     * then use the stored object's own methods.
     */
    public AuthSuccessLoginNotRequired(ContentRequest2 contentRequest) {
        this.returnContentRequest = contentRequest;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AuthSuccessLoginNotRequired)) {
            return false;
        }
        return Intrinsics.areEqual(this.returnContentRequest, ((AuthSuccessLoginNotRequired) other).returnContentRequest);
    }

    public final int hashCode() {
        ContentRequest contentRequest = this.returnContentRequest;
        // A null request hashes to 0, which keeps hashCode consistent with equals for two null
        // requests.
        if (contentRequest == null) {
            return 0;
        }
        return contentRequest.hashCode();
    }

    public final String toString() {
        return "AuthSuccessLoginNotRequired(returnContentRequest=" + this.returnContentRequest + ")";
    }
}
