package app.viewbinding

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

fun itemSelections(navigationView: NavigationBarView) = callbackFlow<MenuItem> {
    navigationView.setOnItemSelectedListener { item ->
        trySend(item)
        // Returning true lets the bar show the item as selected.
        true
    }
    awaitClose { navigationView.setOnItemSelectedListener(null) }
}
