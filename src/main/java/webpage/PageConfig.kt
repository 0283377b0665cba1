package webpage

/** A page's settings: [reloadOnShow] reloads it each time it is shown again. */
class PageConfig(@JvmField val reloadOnShow: Boolean)

/**
 * What a shown page says of itself that the app acts on: its [page] settings, none when the page
 * said nothing.
 */
class PageSettings(@JvmField val page: PageConfig?)
