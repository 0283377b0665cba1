package app.navigation

import app.content.NavigationRequestHandler
import app.web.JsInterceptionBridge

/** The page's `interception` script object, which reports to the pipeline's [navigator]. */
class NavigatorBinding(val navigator: NavigationRequestHandler) {
    val bridge = JsInterceptionBridge(navigator)
}
