package app.network

/** The container's name for a content request's options. */
typealias ContentRequestInfo = app.request.RequestOptions
