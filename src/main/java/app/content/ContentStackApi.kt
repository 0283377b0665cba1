package app.content

/** A stack of content that back can walk down. */
interface ContentStackApi {
    /** Goes back one entry; false when there is nothing to go back to. */
    fun goBack(): Boolean
}
