package app.model

import webpage.PageConfig

/**
 * What a page says about itself: whether pull to refresh is [enabled] on it, and its [config]
 * (none when it says nothing).
 */
class PageInfo(@JvmField val enabled: Boolean, @JvmField val config: PageConfig? = null)
