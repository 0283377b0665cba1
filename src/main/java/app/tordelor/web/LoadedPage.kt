package app.tordelor.web

import app.model.PageInfo

/**
 * A page fetched for a content request, ready to load into a web view: its [url], the document
 * with the base URL its links resolve against, and what the page says about itself.
 */
class LoadedPage(
    @JvmField val url: String,
    @JvmField val baseUrl: String?,
    @JvmField val data: String?,
    @JvmField val mimeType: String?,
    @JvmField val encoding: String?,
    @JvmField val info: PageInfo?,
)
