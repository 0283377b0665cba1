/*
 * A ContentResponse that wraps one LoginState. Equality, hash and text all come from that single
 * value.
 */
package app.content;

import app.api.LoginState;
import kotlin.jvm.internal.Intrinsics;

public final class ApiResponseState extends ContentResponse {
    public final LoginState apiResponse;

    public ApiResponseState(final LoginState apiResponse) {
        this.apiResponse = apiResponse;
    }

    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ApiResponseState)) {
            return false;
        }
        final ApiResponseState apiResponseState = (ApiResponseState) other;
        // Intrinsics.areEqual accepts nulls, so two instances holding null compare equal.
        if (!Intrinsics.areEqual(this.apiResponse, apiResponseState.apiResponse)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Unlike equals, this calls hashCode on the field directly, so it needs a non-null
        // apiResponse; a null one throws NullPointerException.
        return this.apiResponse.hashCode();
    }

    public String toString() {
        return "Response(apiResponse=" + this.apiResponse + ")";
    }
}
