package app.page

/** A page's document, to load into a web view under [baseUrl]. */
class PageData(
    @JvmField val baseUrl: String?,
    @JvmField val data: String?,
    @JvmField val mimeType: String?,
    @JvmField val encoding: String?,
)
