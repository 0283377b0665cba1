package app.network.status

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import app.connectivity.ConnectivityStatus
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The device's connectivity, starting with the current one and followed by each change: connected
 * while the active network is connected.
 */
fun Context.observeNetworkStatus(): Flow<ConnectivityStatus> = callbackFlow {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Connected as the application's isNetworkAvailable decides: the active network reports connected.
    @Suppress("DEPRECATION")
    fun current(): ConnectivityStatus =
        if (manager.activeNetworkInfo?.isConnected == true) {
            ConnectivityStatus.Connected
        } else {
            ConnectivityStatus.Disconnected
        }
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            trySend(ConnectivityStatus.Connected)
        }

        override fun onLost(network: Network) {
            trySend(current())
        }
    }
    trySend(current())
    manager.registerDefaultNetworkCallback(callback)
    awaitClose { manager.unregisterNetworkCallback(callback) }
}.distinctUntilChanged()
