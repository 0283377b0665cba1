package analytics

/**
 * Supplies the device snapshot that each analytics event carries, built anew on each call
 * (app.dependencies.UserIdProvider). The container keeps the one it uses in [instance], made under
 * [lock].
 */
interface DeviceInformationProvider : () -> DeviceInformation {
    companion object {
        val lock = Any()

        var instance: DeviceInformationProvider? = null
    }
}
