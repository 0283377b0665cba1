/*
 * Turns taps on the already selected item of a NavigationBarView into a Flow of MenuItem.
 * Collecting the flow installs the listener. ItemReselections relays that flow into a
 * ProducerScope handed over by Java code.
 */
package app.viewbinding

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope

fun itemReselections(navigationView: NavigationBarView) = callbackFlow<MenuItem> {
    // trySend does not suspend inside the UI callback. If the channel buffer is full, that tap is
    // dropped.
    navigationView.setOnItemReselectedListener { trySend(it) }
    // Clearing the listener once collection stops keeps the view from sending into a closed
    // channel.
    awaitClose { navigationView.setOnItemReselectedListener(null) }
}

/**
 * The producer of [itemReselections] as Java binders build it, for callbackFlow; the continuation
 * argument is unused.
 */
class ItemReselections(private val navigationView: NavigationBarView, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) :
    suspend (ProducerScope<MenuItem>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<MenuItem>) = itemReselections(navigationView).collect { scope.send(it) }
}
