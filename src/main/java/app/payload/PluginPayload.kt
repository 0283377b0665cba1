package app.payload

/**
 * What a service plug-in is asked for: the content request's arguments (its URL and options, from
 * ContentRequestInfo.toPluginArguments).
 */
data class PluginPayload(val arguments: Map<String, String>)
