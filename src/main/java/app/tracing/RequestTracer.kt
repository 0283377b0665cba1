package app.tracing

import app.content.ContentRequest
import timber.log.Timber

/**
 * Logs each content request as a handler of the link chain takes it, so the log shows which
 * handler a link reached. The handlers call it under several names.
 */
object RequestTracer {

    @JvmStatic
    fun traceHandle(handler: Any, request: ContentRequest) {
        Timber.tag(handler.javaClass.simpleName.take(23)).d("handleContentRequest: %s", request)
    }

    @JvmStatic
    fun beforeHandle(handler: Any, request: ContentRequest) = traceHandle(handler, request)

    @JvmStatic
    fun trace(handler: Any, request: ContentRequest) = traceHandle(handler, request)
}
