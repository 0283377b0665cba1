package app.util

import java.net.URLDecoder

/** Decodes the percent-encoded addresses that links carry. */
object UrlDecoder {
    @JvmStatic
    fun decode(value: String): String = URLDecoder.decode(value, "UTF-8")
}
