package app.viewbinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope

fun navigationClicks(toolbar: Toolbar) = callbackFlow<View> {
    toolbar.setNavigationOnClickListener { trySend(it) }
    // Cancelling collection removes the listener, so the toolbar stops calling into the flow.
    awaitClose { toolbar.setNavigationOnClickListener(null) }
}

/**
 * The producer of [navigationClicks] as Java binders build it, for callbackFlow; the continuation
 * argument is unused.
 */
class NavigationClicks(private val toolbar: Toolbar, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) :
    suspend (ProducerScope<View>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<View>) = navigationClicks(toolbar).collect { scope.send(it) }
}
