package app.device

/**
 * The device header that the site's hello API gives the app (response header X-Tordelor-Device).
 * The app sends it back with each API request.
 */
object DeviceIdentity {
    @Volatile
    @JvmStatic
    var deviceHeader: String? = null
}
