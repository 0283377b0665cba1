package app.communicate

import app.network.ApiRequestHeaders
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import messages.MessagesResponse
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * The user's messages, from the messages API whose URL the hello API gives ([communicateConfig]).
 */
class CommunicateRepository(
    private val communicateConfig: StateFlow<String?>,
    private val get: suspend (String) -> String?,
) {
    /** Fetches and parses the messages; null before hello named the API or when it can't be read. */
    suspend fun messages(): MessagesResponse? {
        val url = communicateConfig.value ?: return null
        val body = get(url) ?: return null
        return MessagesResponse.MessagesResponseParser.parse(body)
    }
}

/** GETs [url] with the app's API headers; null when the server can't be reached or fails. */
suspend fun OkHttpClient.communicateGetRequest(url: String): String? = withContext(Dispatchers.IO) {
    val request = Request.Builder().url(url).apply {
        ApiRequestHeaders().headers().forEach { (name, value) -> header(name, value) }
    }.build()
    try {
        newCall(request).execute().use { if (it.isSuccessful) it.body?.string() else null }
    } catch (e: IOException) {
        null
    }
}
