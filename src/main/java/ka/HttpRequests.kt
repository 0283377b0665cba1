package ka

import app.network.ApiClient
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/** The app's HTTP client, with the device headers of the site's API. */
fun getHttpClient(): OkHttpClient = ApiClient.getClient()

/** A GET request for [url], or null when [url] is no HTTP address. */
fun newRequestBuilder(url: String): Request.Builder? = url.toHttpUrlOrNull()?.let { Request.Builder().url(it) }
