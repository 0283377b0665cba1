package app.viewbinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

fun navigationClicks(toolbar: Toolbar) = callbackFlow<View> {
    toolbar.setNavigationOnClickListener { trySend(it) }
    // Cancelling collection removes the listener, so the toolbar stops calling into the flow.
    awaitClose { toolbar.setNavigationOnClickListener(null) }
}
