package cookies

import android.content.Context
import app.network.ApiClient
import okhttp3.OkHttpClient
import web.SessionCookies

/**
 * The app's cookies: the web views' cookie store, whose cookies the API client's page requests
 * carry (app.loader.WebContentLoadTask).
 */
object CookieHelper {
    /** The API client whose page requests carry the web views' cookies. */
    @JvmField
    val cookieJar: OkHttpClient = ApiClient.getClient()

    /** The lock of cookie work ([SessionCookies.LOCK]). */
    @JvmField
    val lock: Any = SessionCookies.LOCK

    /** Removes every cookie of the web views and writes the store, then calls [done]. */
    @JvmStatic
    fun clearCookies(@Suppress("UNUSED_PARAMETER") context: Context, done: () -> Any?) {
        val cookies = SessionCookies.getCookieManager()
        cookies.removeAllCookies {
            cookies.flush()
            done()
        }
    }
}
