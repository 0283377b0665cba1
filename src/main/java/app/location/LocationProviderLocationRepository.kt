package app.location

import kotlinx.coroutines.flow.first

/**
 * A [LocationSource] that asks [locationProvider] with one [config]. A fix located less than
 * [timeoutMillis] ago is answered again instead of asking anew; with 0 every call asks anew.
 */
class LocationProviderLocationRepository(
    private val locationProvider: LocationProvider,
    private val config: LocationRequestConfig,
    private val timeoutMillis: Long,
) : LocationSource {
    @Volatile
    private var last: LocationResult? = null

    private var lastMillis = 0L

    override fun lastResult(): LocationResult? = last

    override suspend fun locate(): LocationResult {
        val cached = last
        if (cached is LocationResult.Success && System.currentTimeMillis() - lastMillis < timeoutMillis) {
            return cached
        }
        // The first result ends the request, so the provider's updates stop with it.
        return locationProvider.configureLocation(config).first().also {
            lastMillis = System.currentTimeMillis()
            last = it
        }
    }
}
