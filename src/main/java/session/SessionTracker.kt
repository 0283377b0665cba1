package session

/**
 * Decides when the app starts a new analytics session. The container calls [runIfDue] each time the
 * app enters or leaves the foreground; the block (DeviceMetadataRepository.update, a new session
 * id) runs at the first call, then again only once 30 minutes have passed since it last ran.
 */
class SessionTracker {
    private var lastRun = 0L

    @Synchronized
    fun runIfDue(block: () -> Unit) {
        val now = System.currentTimeMillis()
        if (lastRun == 0L || now - lastRun >= SESSION_MILLIS) {
            lastRun = now
            block()
        }
    }

    private companion object {
        const val SESSION_MILLIS = 30 * 60 * 1000L
    }
}
