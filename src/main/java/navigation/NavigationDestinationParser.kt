package navigation

import app.web.HttpRequestFactory
import app.web.WebViewHost

/**
 * Reads where a notification's tap leads, such as the app link kgo://web/tordelor_message_center
 * (the message center's tab or menu entry), which the main screen opens like any other link.
 */
object NavigationDestinationParser {
    /** The parsed link, or null when there is none. */
    fun parse(destination: String?): WebViewHost? = HttpRequestFactory.create(destination)
}
