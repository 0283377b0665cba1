package app.api

import app.json.JsonHelper
import com.fasterxml.jackson.databind.JsonNode
import kotlinx.coroutines.flow.Flow

/** A link of a navigation menu or user menu section. */
data class MenuLink(
    @JvmField val key: String?,
    @JvmField val url: String?,
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val icon: String?,
    @JvmField val iconDescription: String?,
) {
    /** The user menu shows the title as the link's label. */
    @JvmField val label: String? = title

    @JvmField val contentDescription: String? = iconDescription
}

/** A titled group of menu links. */
data class NavigationMenuSection(@JvmField val title: String?, @JvmField val links: List<MenuLink>)

/** The navigation menu's footer: a text (HTML) that may link somewhere. */
data class VersionModel(@JvmField val text: String?, @JvmField val url: String?)

/** The user menu: whom the app is signed in as, and the menu's sections. */
data class UserMenuApiResponse(
    @JvmField val displayName: String?,
    @JvmField val username: String?,
    @JvmField val avatarUrl: String?,
    @JvmField val title: String?,
    @JvmField val closeMenuTitle: String?,
    @JvmField val sections: List<NavigationMenuSection>,
)

/** Both menus of the menus API. */
data class MenusResponse(val navigationMenu: NavigationMenuApiResponse?, val userMenu: UserMenuApiResponse?)

/** The navigation menu as the navigation drawer observes it. */
class NavigationMenuData(upstream: Flow<NavigationMenuApiResponse?>) : Flow<NavigationMenuApiResponse?> by upstream

/** A switch that the site may turn off; only an explicit false disables it. */
data class StatusResponse(@JvmField val enabled: Boolean?)

/**
 * Reads the menus API's "response": `{"navigationMenu": {...}, "userMenu": {...}}`.
 */
object MenusParser {
    @JvmStatic
    fun parse(body: String): MenusResponse {
        val document = JsonHelper.parse(body)
        ResponseValidator.Checker.check(document, "menus")
        val response = document.get("response")
        return MenusResponse(
            JsonHelper.getNode("navigationMenu", response)?.let(::parseNavigationMenu),
            JsonHelper.getNode("userMenu", response)?.let(::parseUserMenu),
        )
    }

    private fun parseNavigationMenu(node: JsonNode): NavigationMenuApiResponse {
        val search = JsonHelper.getNode("searchInput", node)?.let {
            MenuSearchInput(
                JsonHelper.getString("actionURL", it),
                JsonHelper.getString("textInputName", it),
                JsonHelper.getString("textInputPlaceholder", it),
            )
        }
        val footer = JsonHelper.getNode("footer", node)?.let {
            VersionModel(JsonHelper.getString("text", it), JsonHelper.getString("url", it))
        }
        return NavigationMenuApiResponse(
            JsonHelper.getString("title", node) ?: "",
            JsonHelper.getString("iconUrl", node),
            parseSections(node),
            search,
            footer,
            JsonHelper.getString("openLabel", node),
            JsonHelper.getString("closeLabel", node),
        )
    }

    private fun parseUserMenu(node: JsonNode) = UserMenuApiResponse(
        JsonHelper.getString("displayName", node),
        JsonHelper.getString("username", node),
        JsonHelper.getString("avatarUrl", node),
        JsonHelper.getString("title", node),
        JsonHelper.getString("closeMenuTitle", node),
        parseSections(node),
    )

    private fun parseSections(node: JsonNode): List<NavigationMenuSection> =
        node.path("sections").map { section ->
            NavigationMenuSection(
                JsonHelper.getString("title", section),
                section.path("links").map {
                    MenuLink(
                        JsonHelper.getString("key", it),
                        JsonHelper.getString("url", it),
                        JsonHelper.getString("title", it),
                        JsonHelper.getString("subtitle", it),
                        JsonHelper.getString("icon", it),
                        JsonHelper.getString("iconDescription", it),
                    )
                },
            )
        }
}
