package app.api

import app.network.ApiClient
import app.network.ApiRequestHeaders
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Runs one GET of the site's API with the app's headers and gives back the body and the response
 * headers. A request that does not reach the server gives null.
 */
class ApiRequestRunner(
    private val requestHeaders: ApiRequestHeaders,
    private val client: OkHttpClient = ApiClient.getClient(),
) {
    class RunnerResponse(val body: String?, val headers: Map<String, List<String>>?)

    suspend fun run(url: String): RunnerResponse? = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url).apply {
            requestHeaders.headers().forEach { (name, value) -> header(name, value) }
        }.build()
        try {
            client.newCall(request).execute().use { response ->
                RunnerResponse(response.body?.string(), response.headers.toMultimap())
            }
        } catch (e: IOException) {
            null
        }
    }
}
