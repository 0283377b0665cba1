/*
 * Builds a new LocationConfig on each invoke of the shared FACTORY, with MEDIUM accuracy and the
 * numeric settings 500.0f and 10000L.
 */
package app.api;

import app.location.LocationConfig;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LocationConfigFactory extends Lambda implements Function0 {
    public static final LocationConfigFactory FACTORY = new LocationConfigFactory(0);

    @Override
    public final Object invoke() {
        return new LocationConfig(LocationConfig.Accuracy.MEDIUM, 500.0f, 10000L);
    }

    public LocationConfigFactory(int arity) {
        super(arity);
    }
}
