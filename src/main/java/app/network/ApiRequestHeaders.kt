package app.network

/**
 * The headers of the app's requests to the site: the device headers, and that the app reads
 * JSON.
 */
class ApiRequestHeaders {
    fun headers(): Map<String, String> = ApiClient.deviceHeaders() + ("Accept" to "application/json")
}
