package app.content.handler

/** The link handlers' interface under the package the chain's Kotlin handlers import it from. */
typealias ContentRequestHandler = app.handler.ContentRequestHandler
