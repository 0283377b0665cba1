package za

/** The link handlers' interface under the package the site-switch handler imports it from. */
typealias ContentRequestHandler = app.handler.ContentRequestHandler
