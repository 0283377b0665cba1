package app.binder

import android.view.View
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlin.coroutines.Continuation

/**
 * Where a web view is scrolled to: [pendingRequestCount] is its vertical scroll position, 0 at
 * the top of the page.
 */
class LoadingState(@JvmField val pendingRequestCount: Int)

/**
 * The producer of a web view's scroll changes as the Java binder builds it, for callbackFlow: it
 * sends the view's new vertical position each time the view scrolls, until the flow is closed.
 * The continuation argument is unused.
 */
class WebViewScrollBinder(private val view: View, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) :
    suspend (ProducerScope<LoadingState>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<LoadingState>) {
        view.setOnScrollChangeListener { _, _, scrollY, _, _ -> scope.trySend(LoadingState(scrollY)) }
        scope.awaitClose { view.setOnScrollChangeListener(null) }
    }
}
