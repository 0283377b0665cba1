/*
 * Lets a flow of untyped values feed a BindingViewModel collector; anything else, including null,
 * is dropped without error.
 */
package app.activity

import app.binding.BindingViewModel
import kotlinx.coroutines.flow.FlowCollector

// Forwards only BindingViewModel values downstream.
internal class TypeFilteringCollector(
    private val downstream: FlowCollector<BindingViewModel>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is BindingViewModel) {
            downstream.emit(value)
        }
    }
}
