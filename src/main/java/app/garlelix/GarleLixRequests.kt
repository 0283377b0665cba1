package app.garlelix

import app.bridge.JavaScriptBridge
import app.content.ContentRequest
import app.content.ContentRequest2
import app.handler.ContentRequestHandler
import app.tracing.RequestTracer

/**
 * The scheme of the links that a page's script opens to talk to the app, such as
 * `garlelix://dialog/share?callback=3&text=...`: the host names the kind of request (dialog,
 * geolocation, page, ready, navigation, log...), the path the command, and the query its
 * arguments, with `callback` the id of the page's callback that gets the answer.
 */
const val GARLELIX_SCHEME = "garlelix"

/** True when the request is a page's call to the app rather than content to show. */
fun ContentRequest.handles(): Boolean = link.scheme() == GARLELIX_SCHEME

/** The kind of a page's call: the host of its link. */
fun ContentRequest.requestType(): String? = link.type()

/** The command of a page's call: the path of its link, such as "/statechange". */
fun ContentRequest.requestPath(): String? = link.path()

/** The bridge of the page that made the request, to answer its callback; null for other requests. */
val ContentRequest.javaScriptBridge: JavaScriptBridge?
    get() = (this as? ContentRequest2)?.javaScriptBridge

/** Logs that this handler takes the request, as the other handlers of the chain do. */
fun ContentRequestHandler.traceStart(contentRequest: ContentRequest) =
    RequestTracer.traceHandle(this, contentRequest)
