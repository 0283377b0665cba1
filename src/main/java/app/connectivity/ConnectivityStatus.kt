package app.connectivity

/** Whether the device can reach the network. */
sealed class ConnectivityStatus {
    object Connected : ConnectivityStatus()

    object Disconnected : ConnectivityStatus()
}
