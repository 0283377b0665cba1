package app.api

import app.json.JsonHelper
import com.fasterxml.jackson.databind.JsonNode

/**
 * The hello API's "response": what the app shows (a list of tabs or one URL), how the site
 * authenticates, and where the site's other APIs are. [json] keeps the node it was read from, so
 * the payload is persisted as the server sent it.
 */
data class ContentPayload(
    @JvmField val content: Content,
    @JvmField val url: String?,
    @JvmField val authentication: Authentication?,
    @JvmField val appUrl: String?,
    @JvmField val deepLink: String?,
    /** The URL of the site config API. */
    @JvmField val siteConfig: String?,
    /** The URL of the menus API (navigation menu and user menu). */
    @JvmField val menusUrl: String?,
    @JvmField val locateSiteUrl: String?,
    @JvmField val messagingRegisterUrl: String?,
    @JvmField val messagingUnregisterUrl: String?,
    /** The URL of the messages API. */
    @JvmField val communicateUrl: String?,
    @JvmField val block: TagBlock?,
    @JvmField val json: JsonNode,
) {
    object Parser {
        /**
         * Reads a hello "response" node. A "content" array gives one tab per item (tabId, title, url, icon); without it the
         * payload shows its single "url".
         */
        @JvmStatic
        fun parse(node: JsonNode): ContentPayload {
            val items = JsonHelper.getNode("content", node)
            val content = if (items != null && items.isArray) {
                ContentSourceList(items.map {
                    ContentItem(
                        JsonHelper.getString("tabId", it),
                        JsonHelper.getString("title", it),
                        JsonHelper.getString("url", it),
                        // A tab without an icon shows its title only.
                        JsonHelper.getString("icon", it) ?: "",
                    )
                })
            } else {
                ContentSourceSingle
            }
            val authentication = JsonHelper.getNode("authentication", node)?.let {
                Authentication(
                    JsonHelper.getString("authority", it),
                    JsonHelper.getString("authUrl", it),
                    JsonHelper.getString("authFailureUrl", it),
                    JsonHelper.getString("externalLoginTokenUrl", it),
                    JsonHelper.getBoolean("isRequired", it) ?: false,
                    JsonHelper.getBoolean("isAuthenticated", it) ?: false,
                )
            }
            val messaging = node.path("messaging")
            val tags = JsonHelper.getNode("tags", node)
            return ContentPayload(
                content,
                JsonHelper.getString("url", node),
                authentication,
                JsonHelper.getString("appUrl", node),
                JsonHelper.getString("deepLink", node),
                JsonHelper.getString("siteConfig", node),
                JsonHelper.getString("menus", node),
                JsonHelper.getString("locateSite", node),
                JsonHelper.getString("registerUrl", messaging),
                JsonHelper.getString("unregisterUrl", messaging),
                JsonHelper.getString("communicate", node),
                tags?.let { TagBlock(it.mapNotNull { tag -> JsonHelper.getString("name", tag)?.let(::Tag) }) },
                node,
            )
        }
    }
}

/** What the hello API asks the app to show, and with it the toolbar's site image. */
sealed class Content : api.ToolbarContent()

/** Tabs, one per item. */
data class ContentSourceList(val items: List<ContentItem>) : Content()

/** One page, at [ContentPayload.url]. */
object ContentSourceSingle : Content()

/**
 * One tab: its id, title, root page URL and icon name, in the order the content initializer
 * takes them apart.
 */
data class ContentItem(val tabId: String?, val title: String?, val url: String?, val icon: String?)

/** The tags of a hello response; a "messaging" tag turns on the messages badge. */
data class TagBlock(val tags: List<Tag>)

data class Tag(val name: String)

/**
 * Writes a [ContentPayload] as the JSON it was read from, for the preferences.
 */
object InflateFunction {
    @JvmField
    val FACTORY: (ContentPayload) -> String = { JsonHelper.toJson(it.json) }
}
