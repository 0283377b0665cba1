package webpage

/** A page's settings: [reloadOnShow] reloads it each time it is shown again. */
class PageConfig(@JvmField val reloadOnShow: Boolean)
