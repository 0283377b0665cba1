package location

import app.location.LocationRequestConfig
import app.location.LocationResult
import kotlinx.coroutines.flow.Flow

/**
 * A source of device locations: each collection of [configureLocation] starts location updates
 * with the given request and stops them when the collector leaves. The Kotlin code names it
 * [app.location.LocationProvider]; the container's Java pieces (`TimestampInvoker`) this name.
 */
interface LocationSource {
    /**
     * Emits a [LocationResult] for each fix, or a single [LocationResult.Failure] when no fix can
     * be had.
     */
    fun configureLocation(locationRequestConfig: LocationRequestConfig): Flow<LocationResult>
}
