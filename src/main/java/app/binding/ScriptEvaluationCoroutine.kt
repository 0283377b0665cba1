package app.binding

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ScriptEvaluationCoroutine(
    private val viewModel: WebViewViewModel,
    private val script: String
) : suspend (CoroutineScope) -> Unit {
    /** The form a Java caller launches: the continuation is the coroutine's, given when it starts. */
    constructor(viewModel: WebViewViewModel, script: String, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) : this(viewModel, script)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // The script is forwarded unchanged; run returns only after emit returns.
        viewModel.activityResultSource.emit(script)
    }
}
