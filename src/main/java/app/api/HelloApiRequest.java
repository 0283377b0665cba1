/*
 * Request for the hello call, carrying an optional map from parameter name to a list of values;
 * the no-argument constructor leaves the map null.
 */
package app.api;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class HelloApiRequest extends ApiRequest {
    public final Map<String, List<String>> params;

    public HelloApiRequest(Map<String, ? extends List<String>> params) {
        // The unchecked cast only widens the declared value type; the same map object is stored.
        this.params = (Map<String, List<String>>) (Map) params;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof HelloApiRequest) && Intrinsics.areEqual(this.params, ((HelloApiRequest) other).params);
    }

    @Override
    public final int hashCode() {
        // A null map hashes to 0, which matches equals treating two null maps as equal.
        if (this.params == null) {
            return 0;
        }
        return this.params.hashCode();
    }

    @Override
    public final String toString() {
        return "HelloApiRequest(params=" + this.params + ")";
    }

    public HelloApiRequest() {
        this(null);
    }
}
