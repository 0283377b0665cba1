package app.util

/** Tidies the path that a site link carries after its site's slot. */
object KgoUrlNormalizer {
    /** [path] with each run of slashes made one, so "//news///today" gives "/news/today". */
    @JvmStatic
    fun normalize(path: String): String = path.replace(Regex("/{2,}"), "/")
}
