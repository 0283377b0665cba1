package app.binding

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import app.bottomnav.BottomNavigationViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlin.coroutines.Continuation

/**
 * The screen binder's transform of its bottom navigation state: whether a bottom navigation is
 * shown and active (then the screen leaves the bottom inset to it). No bottom navigation is never
 * active. The arity and continuation arguments of the Java caller are unused.
 */
class LoadingStateTransform(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (FlowCollector<Boolean>, BottomNavigationViewModel?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: FlowCollector<Boolean>, viewModel: BottomNavigationViewModel?) {
        collector.emitAll((viewModel?.isActive as LiveData<Boolean>?)?.asFlow() ?: flowOf(false))
    }
}
