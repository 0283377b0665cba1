package app.viewbinding

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

/**
 * Fires only when the already selected item is tapped again.
 */
fun itemReselections(navigationView: NavigationBarView) = callbackFlow<MenuItem> {
    navigationView.setOnItemReselectedListener { trySend(it) }
    awaitClose { navigationView.setOnItemReselectedListener(null) }
}
