package app.content.web

import android.content.Context
import app.content.ContentRequest2
import app.content.pipeline.ContentRequestResult
import app.content.pipeline.NavigationBlockReason
import app.handler.ContentRequestHandler
import app.launcher.NativeAppLauncher
import app.tracing.RequestTracer
import timber.log.Timber

/** The web chain's download handler: a `_kgourl_download=1` link goes to the download coordinator. */
typealias WebDownloadRequestHandler = app.content.requesthandler.DownloadKgoUrlContentRequestHandler

/**
 * Takes a web address that no handler before it took and that no page shows, such as a JSON call
 * of the site's API, and reports it NotHandled, so the pipeline's caller hears of it.
 */
class WebFallbackRequestHandler : ContentRequestHandler {
    override fun canHandleContentRequest(contentRequest: ContentRequest2): Boolean =
        (contentRequest.link.isWebLink && !contentRequest.link.isContentRequest)
            .also { Timber.d("canHandleContentRequest: $it") }

    override fun handleContentRequest(contentRequest: ContentRequest2): ContentRequestResult {
        RequestTracer.traceHandle(this, contentRequest)
        return ContentRequestResult.NotHandled(contentRequest)
    }
}

/**
 * The last link of the web chain: an address of a scheme that no handler took (an app's own
 * scheme, market:, and the like) goes to the app that claims it. When none does, it comes back
 * NotHandled with the reason UnableToOpenNativeUrl.
 */
class WebExternalAppRequestHandler(private val context: Context) : ContentRequestHandler {
    override fun canHandleContentRequest(contentRequest: ContentRequest2): Boolean =
        (contentRequest.link.isValid && !contentRequest.link.isWebLink)
            .also { Timber.d("canHandleContentRequest: $it") }

    override fun handleContentRequest(contentRequest: ContentRequest2): ContentRequestResult {
        RequestTracer.traceHandle(this, contentRequest)
        return if (NativeAppLauncher.launch(context, contentRequest.link.urlString())) {
            ContentRequestResult.Handled.INSTANCE
        } else {
            ContentRequestResult.NotHandled(contentRequest, NavigationBlockReason.UnableToOpenNativeUrl.INSTANCE)
        }
    }
}
