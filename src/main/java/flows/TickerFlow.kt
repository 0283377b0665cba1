package flows

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.time.Duration

/** Emits a tick after [initialDelay], then one every [period], for as long as it is collected. */
fun tickerFlow(initialDelay: Duration, period: Duration): Flow<Unit> = flow {
    delay(initialDelay.toMillis())
    while (true) {
        emit(Unit)
        delay(period.toMillis())
    }
}
