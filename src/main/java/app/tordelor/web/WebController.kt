package app.tordelor.web

import android.webkit.WebView

/**
 * Follows the screen's lifecycle for a page's web view: resumes, pauses and ends it. It also moves
 * the web view through its own history, for the internal browser's back and forward.
 */
interface WebController {
    fun onStart()

    fun onStop()

    fun onDestroy()

    fun canGoBack(): Boolean = false

    fun goBack() {}

    fun canGoForward(): Boolean = false

    fun goForward() {}
}

/** The controller of a page whose web view is not bound yet: nothing to do. */
object NoWebController : WebController {
    override fun onStart() {}

    override fun onStop() {}

    override fun onDestroy() {}
}

/** The controller of a page's bound [webView]. */
class WebViewController(private val webView: WebView) : WebController {
    override fun onStart() = webView.onResume()

    override fun onStop() = webView.onPause()

    override fun onDestroy() = webView.destroy()

    override fun canGoBack() = webView.canGoBack()

    override fun goBack() = webView.goBack()

    override fun canGoForward() = webView.canGoForward()

    override fun goForward() = webView.goForward()
}
