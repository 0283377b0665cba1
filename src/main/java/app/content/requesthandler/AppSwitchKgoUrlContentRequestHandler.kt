/*
 * Turns links whose scheme is "app" into site requests. The link's URL string is normalized, then
 * decoded, and emitted as both fields of a SiteRequest on the repository's request flow. The
 * content request itself is always reported as dropped.
 */
package app.content.requesthandler

import app.content.ContentRequest2
import app.content.handler.ContentRequestHandler
import app.content.hooks.HandlerHooks
import app.content.pipeline.ContentRequestResult
import app.site.SiteRequest
import app.site.SiteRequestRepository
import app.util.UrlDecoder
import app.util.UrlUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class AppSwitchKgoUrlContentRequestHandler(
    private val siteRequestRepository: SiteRequestRepository,
    private val coroutineScope: CoroutineScope,
) : ContentRequestHandler {
    override fun canHandleContentRequest(contentRequest: ContentRequest2): Boolean {
        val canHandle = contentRequest.link.scheme() == "app"
        Timber.d("canHandleContentRequest: " + canHandle)
        return canHandle
    }


    override fun handleContentRequest(contentRequest: ContentRequest2): ContentRequestResult {
        HandlerHooks.beforeHandle(this, contentRequest);
        val rawUrl = contentRequest.link.urlString()
        if (rawUrl != null) {
            val url = UrlDecoder.decode(UrlUtils.normalize(rawUrl))
            // The emit runs in the supplied scope, so the handler returns at once. A link with no
            // URL string emits nothing.
            coroutineScope.launch {
                siteRequestRepository.requests.emit(SiteRequest(url, url))
            }
        }
        return ContentRequestResult.Dropped.INSTANCE
    }
}
