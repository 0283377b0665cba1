package app.location

import android.location.Location

/** The outcome of a location request: a fix, or the reason that there is none. */
sealed class LocationResult {
    data class Success(val location: Location) : LocationResult()

    data class Failure(val error: LocationError) : LocationResult()
}
