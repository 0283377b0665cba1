/*
 * Turns item selections of a NavigationBarView into a Flow of MenuItem. Collecting the flow
 * installs the listener, and the listener is cleared when collection stops. ItemSelections relays
 * that flow into a ProducerScope handed over by Java code.
 */
package app.viewbinding

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope

fun itemSelections(navigationView: NavigationBarView) = callbackFlow<MenuItem> {
    navigationView.setOnItemSelectedListener { item ->
        trySend(item)
        // Returning true lets the view mark the tapped item as selected. False would leave the
        // previous item highlighted.
        true
    }
    // Without this reset, the view would keep sending into the closed channel.
    awaitClose { navigationView.setOnItemSelectedListener(null) }
}

/**
 * The producer of [itemSelections] as Java binders build it, for callbackFlow; the continuation
 * argument is unused.
 */
class ItemSelections(private val navigationView: NavigationBarView, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) :
    suspend (ProducerScope<MenuItem>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<MenuItem>) = itemSelections(navigationView).collect { scope.send(it) }
}
