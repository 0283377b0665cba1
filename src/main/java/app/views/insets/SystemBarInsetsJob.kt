package app.views.insets

import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import app.viewbinding.InsetsListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlin.coroutines.Continuation

class SystemBarInsetsJob(private val viewGroup: ViewGroup) : suspend (ProducerScope<Insets>) -> Unit {

    /**
     * The form Java binders build for callbackFlow; the continuation argument is unused.
     */
    constructor(viewGroup: ViewGroup, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) : this(viewGroup)

    /**
     * Runs as the producer of a callbackFlow of the view's system bar insets.
     */
    override suspend fun invoke(scope: ProducerScope<Insets>) = scope.run { invoke() }

    @JvmName("produce")
    suspend operator fun ProducerScope<Insets>.invoke() {
        val listener = InsetsListener(this)
        ViewCompat.setOnApplyWindowInsetsListener(viewGroup, listener)
        // awaitClose suspends until the channel is closed or cancelled. Clearing the listener here
        // stops insets from being sent to a closed channel.
        awaitClose {
            ViewCompat.setOnApplyWindowInsetsListener(viewGroup, null)
        }
    }

    // Sends a single padding value to the channel from its own coroutine.
    class SendPaddingJob(
        private val channel: ProducerScope<Insets>,
        private val padding: Insets
    ) {

        suspend operator fun CoroutineScope.invoke() {
            channel.send(padding)
        }
    }
}
