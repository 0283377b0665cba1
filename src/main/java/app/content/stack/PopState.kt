package app.content.stack

import app.content.ContentRequest

/**
 * One state of a content stack: the whole [stack] after a change, the [request] that the change
 * brought to the top, and the requests it [removed], whose cached view models are cleared.
 */
data class PopState(
    @JvmField val kind: Kind,
    @JvmField val request: ContentRequest,
    @JvmField val removed: List<ContentRequest>,
    @JvmField val stack: List<ContentRequest>,
) {
    /** Whether a request was pushed (or replaced entries), or the stack went back one entry. */
    enum class Kind { PUSH_OR_REPLACE, POP }
}
