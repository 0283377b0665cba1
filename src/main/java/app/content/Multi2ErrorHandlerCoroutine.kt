package app.content

class Multi2ErrorHandlerCoroutine(
    private val multi: Multi2,
    private val error: Throwable,
) {
    suspend operator fun invoke() {
        // Forwards the throwable to the shared error handler with null as the second argument.
        multi.errorHandler.handle(error, null)
    }
}
