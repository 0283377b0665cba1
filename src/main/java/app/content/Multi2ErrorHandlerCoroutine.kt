package app.content

class Multi2ErrorHandlerCoroutine(
    private val multi: Multi2,
    private val error: Throwable,
    private val customErrorHandling: (suspend () -> Unit)? = null,
) {
    suspend operator fun invoke() {
        // Forwards the throwable to the shared error handler with the caller's own handling.
        multi.errorHandler.handle(error, customErrorHandling)
    }
}
