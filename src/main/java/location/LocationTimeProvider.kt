package location

import android.location.Location
import app.location.LocationRequestConfig
import app.location.LocationResult
import kotlinx.coroutines.flow.first

/**
 * A [app.location.LocationSource] that asks [source] with one [request]. A fix less than
 * [maxAgeMillis] old is answered again instead of asking anew; with 0 every call asks anew. A fix's
 * age is read on the [elapsedClock] when the fix carries its time since boot, else on the wall
 * clock ([currentTimeMillis] against the fix's time).
 */
class LocationTimeProvider(
    private val source: LocationSource,
    request: LocationRequest,
    private val maxAgeMillis: Long,
    private val currentTimeMillis: () -> Long,
    private val elapsedClock: ElapsedClock,
) : app.location.LocationSource {
    /** A source on the system's clocks, as the API sequencer's locate site builds it. */
    constructor(source: LocationSource, request: LocationRequest, maxAgeMillis: Long) :
        this(source, request, maxAgeMillis, System::currentTimeMillis, ElapsedClock)

    private val config = request as? LocationRequestConfig
        ?: LocationRequestConfig(request.priority, request.minTime, request.minDistance, request.timeout)

    @Volatile
    private var last: LocationResult? = null

    override fun lastResult(): LocationResult? = last

    override suspend fun locate(): LocationResult {
        val cached = last
        if (cached is LocationResult.Success && ageMillis(cached.location) < maxAgeMillis) {
            return cached
        }
        // The first result ends the request, so the source's updates stop with it.
        return source.configureLocation(config).first().also { last = it }
    }

    private fun ageMillis(location: Location): Long =
        if (location.elapsedRealtimeNanos > 0L) (elapsedClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) / 1_000_000L
        else currentTimeMillis() - location.time
}
