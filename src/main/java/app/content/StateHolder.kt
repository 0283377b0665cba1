package app.content

import kotlinx.coroutines.flow.StateFlow

/**
 * A part of the app that the content's jobs follow (the screen's toolbar, the top activity, the
 * tabs' pipelines), as its [state] holds it; Java jobs read the state as a field.
 */
class StateHolder<T>(@JvmField val state: StateFlow<T>)
