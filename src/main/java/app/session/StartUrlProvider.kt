package app.session

import app.login.AppConfig
import app.web.HttpRequestFactory
import app.web.WebViewHost

/**
 * The page the app starts on: the stored launch_url, else the site's TordelorURL, both read from
 * the settings store that [appConfig] gives.
 */
class StartUrlProvider(private val appConfig: () -> AppConfig) {
    fun getStartUrl(): WebViewHost {
        val config = appConfig()
        val url = config.getString("launch_url") ?: config.getString("TordelorURL")
        return HttpRequestFactory.create(url)!!
    }
}
