package resolvers

import java.util.concurrent.ConcurrentHashMap

/**
 * A page's navigation group URL ([value]), kept under the page's content key in [registry] from
 * the options the page was loaded with. The module navigation resolver looks a request's group up
 * here to place it after that group's page.
 */
class ResolverEntry(@JvmField val value: String?) {
    companion object {
        @JvmField
        val registry: MutableMap<String, ResolverEntry> = ConcurrentHashMap()
    }
}
