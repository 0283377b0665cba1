/*
 * Builds a LocationTimeProvider from a location request and a millisecond value. It wires in the
 * container's location source, a TimeInvoker for wall-clock time, and the shared ElapsedClock
 * instance.
 */
package app.dependencies;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import location.LocationRequest;
import location.LocationSource;
import location.LocationTimeProvider;
import location.ElapsedClock;

public final class TimestampInvoker extends FunctionReferenceImpl implements Function2 {
    public TimestampInvoker(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // The second argument arrives boxed; any Number is accepted and converted with longValue,
        // so e.g. an Integer 500 becomes 500L.
        return invoke((LocationRequest) p0, ((Number) p1).longValue());
    }

    public final LocationTimeProvider invoke(LocationRequest locationRequest, long millis) {
        // A null request fails here before any provider is built.
        Intrinsics.checkNotNullParameter(locationRequest, "p0");
        EntryPointDependenciesImpl entryPointDependenciesImpl = (EntryPointDependenciesImpl) this.receiver;
        // The TimeInvoker is bound to the same container, so the provider's current-time calls go
        // through getCurrentTimestampMillis; the location source is read from its holder at this
        // moment.
        return new LocationTimeProvider((LocationSource) entryPointDependenciesImpl.locationProvider.getValue(), locationRequest, millis,
                new TimeInvoker(0, entryPointDependenciesImpl, EntryPointDependenciesImpl.class, "getCurrentTimestampMillis", "getCurrentTimestampMillis()J", 0), ElapsedClock.INSTANCE);
    }
}
