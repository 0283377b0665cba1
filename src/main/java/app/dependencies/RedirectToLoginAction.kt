package app.dependencies

import interceptor.LoginRequest
import interceptor.RequestOptions
import app.content.ContentRequest2
import app.content.MultiContentController
import kotlinx.coroutines.CoroutineScope

/**
 * Body of the coroutine launched by [EntryPointDependenciesImpl.redirectToLogin].
 *
 * Builds a [ContentRequest2] for the web view host's current URL, then dispatches it through
 * three fallback paths: content displayer → web content displayer → content pipeline.
 */
internal class RedirectToLoginAction(
    private val request: LoginRequest,
    private val owner: EntryPointDependenciesImpl
) {
    /**
     * Reads [LoginRequest.loginUrl] and [LoginRequest.webViewHost], builds a [ContentRequest2]
     * with [RequestOptions] for the host's current URL, and dispatches it through the
     * fallback paths.
     *
     * @param scope The CoroutineScope providing the context for the launched coroutine.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val loginUrl = request.loginUrl
        val webViewHost = request.webViewHost
        val contentRequest = ContentRequest2(
            webViewHost,
            RequestOptions(webViewHost.currentUrl()!!)
        )
        // Only the first displayer with a non-null pipeline receives the request. Later paths are
        // skipped even if they are also ready.
        if (owner.getContentDisplayer().pipeline != null) {
            owner.getContentDisplayer().display(contentRequest)
        } else if (owner.webContentDisplayer.value.pipeline != null) {
            owner.webContentDisplayer.value.display(contentRequest)
        } else {
            // The login URL is used only on this last path, where plugin results are synced before
            // the request is launched.
            owner.syncPluginResults(loginUrl)
            MultiContentController.launchRequest(owner.contentPipeline, contentRequest)
        }
    }
}
