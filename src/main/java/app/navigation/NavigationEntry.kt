package app.navigation

import app.json.JsonHelper
import app.web.HttpRequestFactory
import app.web.WebViewHost
import com.fasterxml.jackson.databind.JsonNode

/**
 * An entry of the site config's "navigationGroupLinks": a group's title and the page it opens.
 */
data class NavigationEntry(@JvmField val title: String?, @JvmField val link: WebViewHost?) {
    companion object {
        /** Reads `{"title": ..., "url": ...}`; a missing or unreadable URL gives no link. */
        @JvmStatic
        fun fromNode(node: JsonNode) =
            NavigationEntry(JsonHelper.getString("title", node), HttpRequestFactory.create(JsonHelper.getString("url", node)))
    }
}
