package app.coroutines

import app.flow.ActivityResultSource
import app.flow.ReadOnlyFlow
import kotlinx.coroutines.flow.asSharedFlow

/** The read-only side of [source]. */
fun asFlow(source: ActivityResultSource): ReadOnlyFlow = ReadOnlyFlow(source.flow.asSharedFlow())
