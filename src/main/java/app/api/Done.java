/*
 * Completed outcome in the Result family, carrying the endpoint payload.
 * HelloRequestStatusContinuation saves this payload to preferences when it receives this type.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class Done<T> extends Result<T> {
    public final T endpointDataResponse;

    public Done(ContentPayload endpointDataResponse) {
        // The ContentPayload is cast to T without a check, so a Done built with any other T fails
        // only where the value is later read as T.
        this.endpointDataResponse = (T) endpointDataResponse;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Done)) {
            return false;
        }
        Done done = (Done) other;
        return Intrinsics.areEqual(this.endpointDataResponse, done.endpointDataResponse);
    }

    @Override
    public final int hashCode() {
        if (this.endpointDataResponse == null) {
            return 0;
        }
        return this.endpointDataResponse.hashCode();
    }

    @Override
    public final String toString() {
        return "Done(endpointDataResponse=" + this.endpointDataResponse + ")";
    }
}
