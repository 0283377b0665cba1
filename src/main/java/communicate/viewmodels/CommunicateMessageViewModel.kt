/*
 * Turns a message's creation time into a short age label that refreshes itself. On construction
 * the view model starts a ticker that fires at once and then every minute, and launches AgeFlow
 * through Async. Each tick goes through AgeCollector, which measures the time since createdAt and
 * picks a years, months, weeks, days, hours or minutes string resource. Both inner classes read
 * communicateMessage and resourceProvider from the enclosing view model.
 */
package communicate.viewmodels

import android.text.Html
import androidx.lifecycle.ViewModel
import com.morganstanleysample.app.R
import concurrent.Async
import flows.tickerFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import messages.CommunicateMessage
import app.resources.ResourceProvider
import java.time.Duration
import java.time.Instant

class CommunicateMessageViewModel(private val communicateMessage: CommunicateMessage, private val resourceProvider: ResourceProvider) : ViewModel() {
    init {
        communicateMessage.title()
        Html.fromHtml(communicateMessage.content().body, Html.FROM_HTML_MODE_COMPACT)
        val afterCreatedDuration: Duration = Duration.ofMinutes(1)

        // Emits a signal right away and then once per minute
        val timer = tickerFlow(Duration.ZERO, afterCreatedDuration)
        Async.launch(AgeFlow(timer))
    }

    /**
     * This is a cold flow: upstream is only collected when collect is called on this wrapper, and
     * each upstream tick is mapped to one label.
     */
    private inner class AgeFlow(private val upstream: Flow<Unit>) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            upstream.collect(AgeCollector(collector))
        }

        private inner class AgeCollector<T>(private val collector: FlowCollector<String?>) :
            FlowCollector<T> {
            override suspend fun emit(value: T) {
                // We don't care about the actual signal, but only that we have one
                value as Unit
                val now = Instant.now()
                val duration = java.time.Duration.between(communicateMessage.createdAt(), now)
                // Branches are tried top down on whole days, which are truncated. For example, 400
                // days gives 400/365 = 1 year, 45 days gives 1 month, 10 days gives 1 week, and 5
                // hours gives 5 hours. Anything under one hour ends in the minutes branch, as does
                // a createdAt later than now, whose duration is negative.
                val ageString: String? = when {
                    duration.toDays() >= 365 -> {
                        resourceProvider.getString(
                            R.string.short_year_age,
                            (duration.toDays() / 365)
                        )
                    }

                    // Months count as 30 days, so 364 days shows 12 months until the year branch
                    // takes over at 365.
                    duration.toDays() in 30..364 -> {
                        resourceProvider.getString(
                            R.string.short_months_age,
                            (duration.toDays() / 30)
                        )
                    }

                    duration.toDays() in 7..29 -> {
                        resourceProvider.getString(R.string.short_weeks_age, (duration.toDays() / 7))
                    }

                    duration.toDays() in 1..6 -> {
                        resourceProvider.getString(R.string.short_days_age, duration.toDays())
                    }

                    duration.toHours() in 1..23 -> {
                        resourceProvider.getString(R.string.short_hours_age, duration.toHours())
                    }

                    else -> resourceProvider.getString(
                        R.string.short_minutes_age, duration
                            .toMinutes()
                    )
                }

                collector.emit(ageString)
            }
        }
    }
}
