package app.viewbinding

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.views.insets.SystemBarInsetsJob
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

/**
 * Sends the system bar insets of each inset pass to the producer, and leaves the insets to the
 * view's children too.
 */
class InsetsListener(private val producer: ProducerScope<Insets>) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val padding = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        producer.launch { with(SystemBarInsetsJob.SendPaddingJob(producer, padding)) { invoke() } }
        return insets
    }
}
