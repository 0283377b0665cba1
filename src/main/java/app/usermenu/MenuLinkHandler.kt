package app.usermenu

import app.api.MenuLink
import app.content.ContentRequest
import callbacks.SettingsSelectedHandler
import callbacks.SiteGroupSelectedHandler
import callbacks.SiteSelectedHandler

/**
 * Opens a link tapped in the user menu as a menu content request. The site group, site and
 * settings selectors (told by the link's key) open over the screen through [showModal]; sign-in
 * and sign-out go to [show]; any other link opens in the current tab through [addRequest]. A link
 * without a usable address opens nothing.
 */
class MenuLinkHandler(
    private val show: (ContentRequest) -> Unit,
    showModal: (ContentRequest) -> Unit,
    private val addRequest: (ContentRequest, Boolean) -> Unit,
) {
    @JvmField
    val callbacks = UserMenuCallbacks(
        SiteGroupSelectedHandler(showModal), SiteSelectedHandler(showModal), SettingsSelectedHandler(showModal),
    )

    fun onClickMenuLink(link: MenuLink) {
        val route: (ContentRequest) -> Unit = when (link.key) {
            "__tordelor_selector_sitegroup" -> callbacks.onSiteGroupSelected
            "__tordelor_selector_site" -> callbacks.onSiteSelected
            "__tordelor_settings" -> callbacks.onSettingsSelected
            in callbacks.loginCookieNames -> show
            else -> { request -> addRequest(request, false) }
        }
        UserMenuCallbacks.routeLink(link, route)
    }
}
