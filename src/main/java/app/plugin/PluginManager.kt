package app.plugin

/** The container's name for the plug-in result bus. */
typealias PluginManager = PluginEventBus
