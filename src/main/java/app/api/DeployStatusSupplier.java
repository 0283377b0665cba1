/*
 * When invoked, asks the sequencer's locationSource for a location and returns it as a
 * LocationResult. It passes the sequencer's locationConfig value and 300000L as the two arguments.
 */
package app.api;

import app.location.LocationConfig;
import app.location.LocationResult;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeployStatusSupplier extends Lambda implements Function0 {
    public final ApiSequencer sequencer;

    public DeployStatusSupplier(ApiSequencer apiSequencer) {
        super(0);
        this.sequencer = apiSequencer;
    }

    @Override
    public final Object invoke() {
        return (LocationResult) this.sequencer.locationSource.get((LocationConfig) this.sequencer.locationConfig.getValue(), 300000L);
    }
}
