package app.plugin

import app.payload.PluginPayload

/**
 * A content request handed to a service plug-in: the app emits it on its plug-in request flow when
 * PluginKgoUrlContentRequestHandler finds a plug-in service for the request's URL.
 */
data class PluginRequest(val payload: PluginPayload)
