package app.model

/** What a page says about itself: whether pull to refresh is [enabled] on it. */
class PageInfo(@JvmField val enabled: Boolean)
