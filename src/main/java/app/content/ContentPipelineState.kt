package app.content

/** The container names a pipeline's record of its page's reports so. */
typealias ContentPipelineState = NavigationRequestHandler
