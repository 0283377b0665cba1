package app.location

/** Why a location request gave no fix. */
sealed class LocationError {
    /** The device has no location manager. */
    object ManagerUnavailable : LocationError()

    /** The provider that the request needs is switched off. */
    object ProviderDisabled : LocationError()

    /** The device has no [provider]; [availableProviders] are the ones it has. */
    data class ProviderMissing(val provider: String, val availableProviders: List<String>) : LocationError()

    /** The user did not let the app use the device's location. */
    object PermissionDenied : LocationError()

    /** No fix came within the request's timeout. */
    object Timeout : LocationError()
}
