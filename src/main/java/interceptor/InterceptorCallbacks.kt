package interceptor

/**
 * The names under which the container's interceptor callbacks (RegisterCallbacksAction,
 * RegisterCallbacksSecondAction) take what they hand to the pages: a request to show a page's
 * content again, and a page's updated content.
 */
typealias RegisterCallbacksRequest = app.page.ContentMessageRequest

typealias PageContent = app.page.PageContent
