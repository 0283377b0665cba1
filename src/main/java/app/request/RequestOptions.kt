package app.request

/**
 * How a web content request is loaded: its URL, and for a form post its method, headers and
 * body. [isNavigational] marks a request that the user's navigation made, such as a refresh of a
 * tab; [title] is the title a link gives its content.
 *
 * @param optionsData the URL to load.
 */
data class RequestOptions(
    val optionsData: String,
    @JvmField val method: String? = null,
    @JvmField val headers: Map<String, String>? = null,
    val isNavigational: Boolean = false,
    @JvmField val body: String? = null,
    @JvmField val title: String? = null,
) {
    /** The URL to load. */
    val url: String get() = optionsData

    /** What a plug-in that shows this content natively is given: the URL, and the title if any. */
    fun toPluginArguments(): Map<String, String> =
        listOfNotNull("url" to url, title?.let { "title" to it }).toMap()

    /**
     * For Java callers written against the constructor with a mask of defaulted arguments; the
     * mask is not read.
     */
    constructor(
        url: String,
        method: String?,
        headers: Map<String, String>?,
        isNavigational: Boolean,
        @Suppress("UNUSED_PARAMETER") mask: Int,
    ) : this(url, method, headers, isNavigational)

    companion object {
        /** Copies [options], replacing each field given as non-null; the mask is not read. */
        @JvmStatic
        fun copy(
            options: RequestOptions,
            url: String?,
            method: String?,
            headers: Map<String, String>?,
            body: String?,
            @Suppress("UNUSED_PARAMETER") mask: Int,
        ): RequestOptions = options.copy(
            optionsData = url ?: options.optionsData,
            method = method ?: options.method,
            headers = headers ?: options.headers,
            body = body ?: options.body,
        )

        /** Copies [options] with another title when one is given; the other arguments are unused. */
        @JvmStatic
        @JvmName("copy\$default")
        fun copyTitle(
            options: RequestOptions,
            title: String?,
            @Suppress("UNUSED_PARAMETER") unused1: Any?,
            @Suppress("UNUSED_PARAMETER") unused2: Any?,
            @Suppress("UNUSED_PARAMETER") unused3: Any?,
            @Suppress("UNUSED_PARAMETER") mask: Int,
        ): RequestOptions = options.copy(title = title ?: options.title)
    }
}
