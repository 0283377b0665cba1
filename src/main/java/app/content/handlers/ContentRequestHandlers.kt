package app.content.handlers

import app.activity.ActivityLifecycleMonitor
import app.content.ContentRequest
import app.content.ContentRequest2
import app.content.StackAction
import app.content.pipeline.ContentRequestResult
import app.content.stack.ContentStack
import app.request.RequestOptions
import app.handler.ContentRequestHandler
import app.host.HostActivity
import app.tracing.RequestTracer
import timber.log.Timber

/** The container's names of the link handlers that the tree has under their link kinds. */
typealias ContactContentRequestHandler = app.content.requesthandler.ContactKgoUrlContentRequestHandler

typealias DownloadContentRequestHandler = app.content.requesthandler.DownloadKgoUrlContentRequestHandler

typealias ExternalAppContentRequestHandler = app.content.requesthandler.IntentKgoUrlContentRequestHandler

typealias NativeContentRequestHandler = app.content.requesthandler.NativeKgoUrlContentRequestHandler

/**
 * The activity that a native app link is opened from: the top activity when it hosts the app's
 * screens, else null (the native handler then reports UnableToGetActivity).
 */
class AuthenticationChallengeUiProvider(private val activityLifecycleMonitor: ActivityLifecycleMonitor) : () -> HostActivity? {
    override fun invoke(): HostActivity? = activityLifecycleMonitor.topActivity.value as? HostActivity
}

/**
 * Takes the link to the tab of [contentStack] (`kgo://web/<its id>`), which shows that tab at its
 * root ([addToCurrentTab] with the stack's first page, replacing the whole stack). A link to
 * another tab is the [app.content.requesthandler.ContentStackRequestHandler]'s, which switches
 * there, where the link arrives again and comes here.
 */
class TabContentRequestHandler(
    private val contentStack: ContentStack,
    private val addToCurrentTab: (ContentRequest) -> Unit,
) : ContentRequestHandler {

    override fun canHandleContentRequest(contentRequest: ContentRequest2): Boolean =
        (contentRequest.link.contentPath == contentStack.initialKey).also { Timber.d("canHandleContentRequest: $it") }

    override fun handleContentRequest(contentRequest: ContentRequest2): ContentRequestResult {
        RequestTracer.traceHandle(this, contentRequest)
        // The root is a page of the web, so the chain puts it on the stack, not back here.
        contentStack.listFlow.value.firstOrNull()?.let { root ->
            val url = root.kgoUrl.url
            addToCurrentTab(ContentRequest2(root.kgoUrl, RequestOptions(url), StackAction.ReplaceEntireStack.instance))
        }
        return ContentRequestResult.Dropped.INSTANCE
    }
}
