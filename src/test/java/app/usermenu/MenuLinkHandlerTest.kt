/*
 * Checks that MenuLinkHandler sends each menu link to one of three callbacks according to its key,
 * as a ContentRequest2 whose source is MENU. record turns a label into a callback that logs the
 * label, the resolved address and the source, so routed keeps the order of the taps.
 */
package app.usermenu

import app.api.MenuLink
import app.content.ContentRequest
import app.content.ContentRequest2
import org.junit.Assert.assertEquals
import org.junit.Test

/** Where a user-menu link goes: selectors over the screen, sign-in to the content, others to the tab. */
class MenuLinkHandlerTest {

    private val routed = mutableListOf<String>()
    private fun record(target: String) = { request: ContentRequest ->
        val menu = request as ContentRequest2
        routed += "$target ${menu.resolvedUrl} ${menu.source}"
    }
    /**
     * The constructor takes the show callback, then the modal one, then the tab callback, whose
     * second argument is ignored.
     */
    private val handler = MenuLinkHandler(record("show"), record("modal")) { request, _ -> record("tab")(request) }

    private fun tap(key: String?, url: String?) = handler.onClickMenuLink(MenuLink(key, url, "Link", null, null, null))

    @Test
    fun linksGoToTheirPresenterAsMenuRequests() {
        tap("__tordelor_selector_site", "http://127.0.0.1/sites")
        tap("__tordelor_settings", "http://127.0.0.1/help/")
        tap("_tordelor_login_login", "http://127.0.0.1/login")
        tap("news", "http://127.0.0.1/news")
        // A link with no address reaches no callback, so it adds nothing to routed.
        tap("broken", null)
        assertEquals(
            listOf(
                "modal http://127.0.0.1/sites MENU", "modal http://127.0.0.1/help/ MENU",
                "show http://127.0.0.1/login MENU", "tab http://127.0.0.1/news MENU",
            ),
            routed,
        )
    }
}
