package app.content

/**
 * The third switchToTab argument is always false here.
 */
suspend fun updateActiveIndex(multi: Multi, index: Int, animate: Boolean) {
    multi.switchToTab(index, animate, false)
}
