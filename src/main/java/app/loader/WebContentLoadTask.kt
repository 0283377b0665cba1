package app.loader

import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import app.login.AppConfig
import app.model.PageInfo
import webpage.PageConfig
import app.network.ApiClient
import app.request.RequestOptions
import app.tordelor.web.FormEncoder
import app.tordelor.web.LoadedPage
import app.web.WebViewHost
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import kotlin.coroutines.Continuation

/**
 * Fetches the page of a content request, with the app's headers and the web view's cookies for
 * its site, so that a signed-in session carries over; cookies the site sets go back to the web
 * view. A request whose [options] carry a body (a form the page posted, see FormEncoder) is sent
 * with their method, headers and body. A page that does not come back is an [IOException] for the request's error handling.
 * Pages are asked for with the web view's user agent. A redirect to an address that is no web page
 * (the app's login return; OkHttp follows only http and https) is a link the page follows, as in
 * the web view: it goes to [onLink] (the stack's link chain), and the page stays empty.
 */
class WebContentLoadTask(
    private val url: WebViewHost,
    @Suppress("UNUSED_PARAMETER") errorHandler: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val options: RequestOptions? = null,
    private val onLink: (String) -> Unit = {},
) : suspend (CoroutineScope) -> LoadedPage {

    override suspend fun invoke(scope: CoroutineScope): LoadedPage {
        val address = url.url
        val cookies = CookieManager.getInstance()
        val request = Request.Builder().url(address).header("User-Agent", AppConfig.getUserAgent())
            .apply { cookies.getCookie(address)?.let { header("Cookie", it) } }
            .apply {
                val body = options?.body ?: return@apply
                val headers = options.headers.orEmpty()
                headers.forEach { (name, value) -> if (!name.equals("Cookie", true)) header(name, value) }
                val type = FormEncoder.findHeader("Content-Type", headers)
                method(options.method ?: "POST", body.toRequestBody(type?.toMediaTypeOrNull()))
            }
            .build()
        ApiClient.getClient().newCall(request).execute().use { response ->
            val finalUrl = response.request.url.toString()
            response.headers("Set-Cookie").forEach { cookies.setCookie(finalUrl, it) }
            // A page names the current hashes of the menus and site config, as hello does.
            ApiClient.callbacks.onPageHeaders?.invoke(response.headers.toMultimap())
            val location = response.header("Location")
            if (response.isRedirect && location != null) {
                Handler(Looper.getMainLooper()).post { onLink(location) }
                return LoadedPage(address, finalUrl, "", "text/html", "UTF-8", PageInfo(true, PageConfig(false)))
            }
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $address")
            val body = response.body
            val type = body?.contentType()
            return LoadedPage(
                address,
                finalUrl,
                body?.string(),
                type?.let { "${it.type}/${it.subtype}" } ?: "text/html",
                type?.charset()?.name() ?: "UTF-8",
                // A page may ask to be reloaded each time it is shown again.
                PageInfo(true, PageConfig(response.header("X-Tordelor-Page-ReloadOnShow") == "1")),
            )
        }
    }
}
