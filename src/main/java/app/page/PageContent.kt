package app.page

import app.request.RequestOptions
import app.web.PageState

/**
 * A page the app has loaded: the [request] it was asked for with, the [state] it ended in (its
 * final URL after redirects) and its document, when one was kept.
 */
class PageContent(
    @JvmField val request: RequestOptions,
    @JvmField val state: PageState,
    @JvmField val pageData: PageData?,
)
