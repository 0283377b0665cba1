/*
 * Turns site-switch URLs into requests on a shared repository flow. canHandle accepts a URL rooted
 * at "site" whose _kgourl_siteswitch parameter names a slot with a content branch in the current
 * site configs. handleContentRequest repeats that lookup, emits a SiteSwitchRequest from a
 * coroutine and reports the request as dropped.
 */
package app.content.requesthandler

import ka.SiteRequestRepository
import ka.SiteSwitchRequest
import app.util.KgoUrlNormalizer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.api.SitesConfigs
import app.content.ContentRequest
import timber.log.Timber
import xa.ContentRequestTracer
import app.content.pipeline.ContentRequestResult
import za.ContentRequestHandler

class SiteSwitchKgoUrlContentRequestHandler(
    private val siteRequestRepository: SiteRequestRepository,
    private val sitesConfigs: StateFlow<SitesConfigs?>,
    private val coroutineScope: CoroutineScope,
) : ContentRequestHandler {
    companion object {
        init {
            "SiteSwitchKgoUrlContentRequestHandler".take(23)
        }
    }

    override fun canHandle(contentRequest: ContentRequest): Boolean {
        val kgoUrl = contentRequest.kgoUrl
        return (
            kgoUrl.root() == "site" &&
                kgoUrl.getParameter("_kgourl_siteswitch").let { siteSlot ->
                    sitesConfigs.value?.sites?.firstOrNull { x -> x.slot == siteSlot }?.contentBranchName != null
                }
            ).also {
            Timber.d("canHandleContentRequest: $it")
        }
    }

    override fun handleContentRequest(contentRequest: ContentRequest): ContentRequestResult {
        ContentRequestTracer.trace(this, contentRequest)

        val kgoUrl = contentRequest.kgoUrl
        val siteSlot = kgoUrl.getParameter("_kgourl_siteswitch")
        // Relies on canHandle having matched the same slot; if the configs no longer give a branch
        // name here, the !! throws.
        val contentBranchName = sitesConfigs.value?.sites?.firstOrNull { x -> x.slot == siteSlot }?.contentBranchName!!
        val dirtyUrlAfterSlot = kgoUrl.urlAfterSlot()
        val normalizedDirty = dirtyUrlAfterSlot?.let { KgoUrlNormalizer.normalize(it) }

        coroutineScope.launch {
            // With no path after the slot, the branch name doubles as the target, so branch "main"
            // gives SiteSwitchRequest("main", "main").
            siteRequestRepository.requests.emit(
                SiteSwitchRequest(
                    contentBranchName,
                    normalizedDirty ?: contentBranchName,
                ),
            )
        }
        // Returned at once; the emit runs later in coroutineScope and is not awaited.
        return ContentRequestResult.Dropped.INSTANCE
    }
}
