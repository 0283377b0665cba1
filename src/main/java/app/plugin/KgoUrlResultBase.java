package app.plugin;

/**
 * A plug-in's answer, handed to PluginEventBus: a URL to open (KgoUrlResult) or native content
 * (NativeContentResult).
 */
public abstract class KgoUrlResultBase {
}
