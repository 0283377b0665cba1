package app.viewbinding

import android.view.View
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope

/**
 * A view holds one click listener, so a second collector replaces the first.
 */
fun clicks(view: View) = callbackFlow<View> {
    view.setOnClickListener { trySend(it) }
    awaitClose { view.setOnClickListener(null) }
}

/**
 * The producer of [clicks] as Java binders build it, for callbackFlow: it sends Unit for each
 * click, as their collectors take. The continuation argument is unused.
 */
class ViewClicks(private val view: View, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) :
    suspend (ProducerScope<Unit>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Unit>) = clicks(view).collect { scope.send(Unit) }
}
