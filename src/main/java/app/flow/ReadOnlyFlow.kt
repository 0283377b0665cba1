package app.flow

import kotlinx.coroutines.flow.SharedFlow

/** The read side of an [ActivityResultSource]: collectors and the replay cache. */
class ReadOnlyFlow(@JvmField val flow: SharedFlow<Any?>)
