/*
 * Emits Unit on every scroll change of a view, dropping the offsets; collection-end clears the
 * listener.
 */
package app.viewbinding

import android.view.View
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

fun scrollChanges(view: View) = callbackFlow<Unit> {
    view.setOnScrollChangeListener { _, _, _, _, _ ->
        trySend(Unit)
    }
    awaitClose { view.setOnScrollChangeListener(null) }
}
