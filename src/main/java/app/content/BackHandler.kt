package app.content

/** Something that back can act on first. */
interface BackHandler {
    /** True when back was taken. */
    fun handleBack(): Boolean
}
