package app.plugin

/** The container's name for the plug-in result router. */
typealias PluginResultDispatcher = PluginResultHandler
