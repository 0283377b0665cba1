package za

/** The link chain's handler interface, under the package that some handlers import it from. */
typealias ContentRequestHandler = app.handler.ContentRequestHandler
