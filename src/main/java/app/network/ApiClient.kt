package app.network

import analytics.DeviceInformationProvider
import analytics.HttpEventInterceptor
import analytics.SinkHolder
import analytics.DeviceHeaderProvider
import app.api.LoginRedirect
import app.device.DeviceIdentity
import app.page.ContentMessageRequest
import app.page.PageContent
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

/**
 * The app's HTTP client for the site's API. Each request carries the device headers; an answer
 * of 401 sends the app to the login page the server names in "Location", or signs it out; a
 * request that cannot reach the server asks for a connection.
 */
object ApiClient {
    @JvmStatic
    @Volatile
    var deviceHeaderProvider: DeviceHeaderProvider? = null

    @JvmField
    val callbacks = Callbacks()

    /** What the app does on the answers the client cannot handle itself. */
    class Callbacks {
        @Volatile
        var onLoginRedirect: ((LoginRedirect) -> Unit)? = null

        @Volatile
        var onUnauthorized: (() -> Unit)? = null

        @Volatile
        var authenticationHandler: AuthenticationHandler? = null

        @Volatile
        var onConnectionRequired: (() -> Unit)? = null

        /** Takes a request to show a page's content again. */
        @Volatile
        var onContentMessageRequest: ((ContentMessageRequest) -> Unit)? = null

        /** Takes a page's updated content, for the page that shows its address. */
        @Volatile
        var onPageContent: ((PageContent) -> Unit)? = null

        /** Takes the headers of each page the app loads (their x-tordelor-page-*apihash headers). */
        @Volatile
        var onPageHeaders: ((Map<String, List<String>>) -> Unit)? = null
    }

    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(::intercept)
            // Each request's analytics event, once the application has made its sink and the
            // container its device snapshot: those there when the request is sent, as a terminated
            // application's container releases its own (util.ContextReleaser).
            .addInterceptor { chain ->
                val device = DeviceInformationProvider.instance
                val sink = SinkHolder.sink
                if (device != null && sink != null) HttpEventInterceptor(device, sink).intercept(chain) else chain.proceed(chain.request())
            }
            .build()
    }

    @JvmStatic
    fun getClient(): OkHttpClient = httpClient

    /** The headers each API request carries: the device's, and the device header of hello. */
    @JvmStatic
    fun deviceHeaders(): Map<String, String> {
        val headers = LinkedHashMap(deviceHeaderProvider?.headers() ?: emptyMap())
        DeviceIdentity.deviceHeader?.let { headers[DEVICE_HEADER] = it }
        return headers
    }

    private fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        for ((name, value) in deviceHeaders()) {
            if (chain.request().header(name) == null) builder.header(name, value)
        }
        val response = try {
            chain.proceed(builder.build())
        } catch (e: IOException) {
            if (e is UnknownHostException || e is ConnectException) callbacks.onConnectionRequired?.invoke()
            throw e
        }
        if (response.code == 401) {
            val location = response.header("Location")
            if (location != null) {
                callbacks.onLoginRedirect?.invoke(LoginRedirect(location))
            } else {
                callbacks.authenticationHandler?.onSignedOut()
                callbacks.onUnauthorized?.invoke()
            }
        }
        return response
    }

    const val DEVICE_HEADER = "X-Tordelor-Device"
}

/**
 * What a sign-out that the server reports undoes on the device: the biometric key is replaced and
 * the app lock's stored credentials are cleared.
 */
class AuthenticationHandler(
    private val generateNewKey: () -> Unit,
    private val clearAppLock: () -> Unit,
) {
    fun onSignedOut() {
        generateNewKey()
        clearAppLock()
    }
}
