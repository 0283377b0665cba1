package app.location

/**
 * How a location is asked for: which accuracy [priority] picks the provider, the least time in
 * milliseconds and distance in metres between updates, and how long in milliseconds to wait for a
 * fix before the request fails with [LocationError.Timeout].
 */
data class LocationRequestConfig(
    override val priority: Priority,
    override val minTime: Long,
    override val minDistance: Float,
    override val timeout: Long,
) : location.LocationRequest {
    /** The accuracy asked for, from the GPS alone to passive fixes that other apps requested. */
    enum class Priority { GPS_ONLY, HIGH_ACCURACY, BALANCED_POWER_AND_ACCURACY, PASSIVE }

    companion object {
        /** Medium accuracy, updates 500 m apart, at most ten seconds' wait: what the API asks for. */
        @JvmField
        val Balanced = LocationRequestConfig(Priority.BALANCED_POWER_AND_ACCURACY, 0L, 500f, 10_000L)
    }
}

/** The accuracy that a location source is made for, given as its whole request. */
typealias LocationAccuracy = LocationRequestConfig
