package app.bridge

/**
 * Bridges by registry id, so that a dialog fragment, which is rebuilt from its arguments, can
 * still answer the page that opened it.
 */
object BridgeRegistry {
    @JvmField
    val bridges: MutableMap<String, JavaScriptBridge> = java.util.concurrent.ConcurrentHashMap()
}
