package app.event

/**
 * A value for a one-off effect on the page, such as a script to run or a page to load: an
 * observer that sees it again, say after the view is bound anew, does not act on it twice.
 */
class PageResult<out T>(val value: T) {

    var hasBeenHandled = false
        private set

    /** The value the first time it is asked for, null after that. */
    fun getContentIfNotHandled(): T? = if (hasBeenHandled) null else value.also { hasBeenHandled = true }
}
