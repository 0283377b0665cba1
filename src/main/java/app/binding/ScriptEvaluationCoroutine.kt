package app.binding

class ScriptEvaluationCoroutine(
    private val viewModel: WebViewViewModel,
    private val script: String
) {
    suspend fun run() {
        // The script is forwarded unchanged; run returns only after emit returns.
        viewModel.activityResultSource.emit(script)
    }
}
