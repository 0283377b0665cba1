package app.location

/** Locations for the API's requests: the last one known, or a fresh one on demand. */
interface LocationSource {
    /** The last result located, or null before the first. */
    fun lastResult(): LocationResult?

    /** Waits for a location, or for the reason that there is none. */
    suspend fun locate(): LocationResult
}
