package app.bridge

/**
 * A page's location request that waits for the location permission; [callbackId] is the page's
 * callback, which gets the error when the permission is not given.
 */
class LocationPermissionHandler(@JvmField val callbackId: Int) {
    companion object {
        /** The request code of the permission request for a page's location. */
        const val PERMISSIONS_REQUEST_LOCATION_FED = 1
    }
}
