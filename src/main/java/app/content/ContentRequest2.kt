package app.content

import app.bridge.JavaScriptBridge
import app.request.RequestOptions
import app.web.WebViewHost

/** Kotlin callers name the web content request under the names they were written with. */
typealias WebContentRequest = ContentRequest2

typealias ContentStackRequest = ContentRequest2

typealias ReturnContentRequest = ContentRequest2

/**
 * A request for web content: the address to show, how to load it and how it changes the page
 * stack. It is the web counterpart of [NativeContentRequest]: the intake sends it through the
 * link handlers and the content stack keeps it. Requests with equal fields are equal, so a stack,
 * a cache or a flow takes a repeated request for the same one.
 *
 * @param resolvableIdentifier the address of the content.
 * @param options the URL, method, headers and body that the page is loaded with.
 * @param step how the request changes the stack; with none, the intake makes the request on top
 * of the stack its parent.
 * @param existingRequest the request this one was made from, such as the page a link was on.
 * @param callback the JavaScript bridge of the page that asked for the content, if any.
 * @param source where the request came from.
 */
data class ContentRequest2(
    val resolvableIdentifier: WebViewHost,
    @JvmField val options: RequestOptions,
    val step: StackAction? = null,
    val existingRequest: ContentRequest? = null,
    val callback: JavaScriptBridge? = null,
    val source: Source? = null,
) : ContentRequest(resolvableIdentifier, step) {

    /** Where a request came from. */
    enum class Source { MENU }

    /** The options under the name the login handlers read. */
    @JvmField
    val metadata: RequestOptions = options

    /** The request this one was made from. */
    @JvmField
    val parent: ContentRequest? = existingRequest

    val info: RequestOptions get() = options

    val request: ContentRequest? get() = existingRequest

    val javaScriptBridge: JavaScriptBridge? get() = callback

    val contentKgoUrl: WebViewHost get() = resolvableIdentifier

    /**
     * The stack entry the page belongs under (`_kgourl_navigationparent`): current, module, site,
     * none or an address; the page is re-rooted there once it is on the stack.
     */
    val navigationParent: String? get() = resolvableIdentifier.getParameter("_kgourl_navigationparent")

    /** The address the content is loaded from. */
    val resolvedUrl: String get() = options.url

    /**
     * For Java callers written against the constructor with a mask of defaulted arguments; the
     * mask is not read, a null argument takes the default.
     */
    constructor(
        resolvableIdentifier: WebViewHost,
        options: RequestOptions,
        step: StackAction?,
        existingRequest: ContentRequest?,
        callback: JavaScriptBridge?,
        @Suppress("UNUSED_PARAMETER") mask: Int,
    ) : this(resolvableIdentifier, options, step, existingRequest, callback)

    companion object {
        /** A request from [source], such as a user-menu link, for Java callers. */
        @JvmStatic
        fun withSource(resolvableIdentifier: WebViewHost, options: RequestOptions, source: Source) =
            ContentRequest2(resolvableIdentifier, options, source = source)

        /**
         * Copies [request], replacing each field given as non-null: the Java form of [copy]. The
         * mask of the generated form is not read.
         */
        @JvmStatic
        fun copy(
            request: ContentRequest2,
            resolvableIdentifier: WebViewHost?,
            options: RequestOptions?,
            step: StackAction?,
            existingRequest: ContentRequest?,
            @Suppress("UNUSED_PARAMETER") mask: Int,
        ): ContentRequest2 = request.copy(
            resolvableIdentifier = resolvableIdentifier ?: request.resolvableIdentifier,
            options = options ?: request.options,
            step = step ?: request.step,
            existingRequest = existingRequest ?: request.existingRequest,
        )

        /** Same as [copy], under the name of the generated method that Java callers use. */
        @JvmStatic
        @JvmName("copy\$default")
        fun copyDefault(
            request: ContentRequest2,
            resolvableIdentifier: WebViewHost?,
            options: RequestOptions?,
            step: StackAction?,
            existingRequest: ContentRequest?,
            mask: Int,
        ): ContentRequest2 = copy(request, resolvableIdentifier, options, step, existingRequest, mask)
    }
}
