package app.state

import kotlinx.coroutines.flow.MutableSharedFlow

/** Where a page reports that its state changed; those who collect it learn of each change. */
typealias PageStateChanger<T> = MutableSharedFlow<T>

/** Reports one change, waiting until every collector has taken it. */
suspend fun <T> PageStateChanger<T>.change(value: T) = emit(value)
