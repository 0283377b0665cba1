package app.content

class RefreshConnectivityJob(
    private val refreshViewModel: ConnectivityMessageViewModel,
) {
    suspend operator fun invoke() {
        // Signals a refresh; the event carries no data.
        refreshViewModel.refreshEvents.emit(Unit)
    }
}
