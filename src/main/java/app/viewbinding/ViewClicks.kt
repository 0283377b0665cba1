package app.viewbinding

import android.view.View
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

/**
 * A view holds one click listener, so a second collector replaces the first.
 */
fun clicks(view: View) = callbackFlow<View> {
    view.setOnClickListener { trySend(it) }
    awaitClose { view.setOnClickListener(null) }
}
