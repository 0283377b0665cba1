package app.registry

/**
 * Names of the page request handlers by id: each handler class registers itself once, when it is
 * first loaded. Handlers that share an id are all kept, in the order they registered.
 */
object Registry {
    private val names = mutableMapOf<Int, MutableList<String>>()

    @JvmStatic
    @Synchronized
    fun register(id: Int, name: String) {
        names.getOrPut(id) { mutableListOf() } += name
    }
}
