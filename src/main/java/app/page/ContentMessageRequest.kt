package app.page

/** A request to show the content at [url] again, with what changed there. */
class ContentMessageRequest(@JvmField val url: String)

typealias UpdatedContentMessageRequest = ContentMessageRequest
