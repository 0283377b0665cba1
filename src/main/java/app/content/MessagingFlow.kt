/*
 * Maps every payload on a shared content stream to one Boolean that says whether it has a tag
 * named messaging, so nothing is filtered out. Because the source is a SharedFlow, collecting this
 * flow does not complete on its own.
 */
package app.content

import app.api.ContentPayload
import app.api.TagBlock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

/**
 * Stream transformation: Filters [ContentPayload] tags containing "messaging".
 */
class MessagingFlow(
    private val source: SharedFlow<ContentPayload?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(MessagingTagMapper(collector))
    }

    /** Checks if tags contain "messaging". */
    private class MessagingTagMapper(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<ContentPayload?> {
        override suspend fun emit(value: ContentPayload?) {
            // A null payload, a block that is not a TagBlock, null tags or no matching name all
            // yield false.
            collector.emit((value?.block as? TagBlock)?.tags?.any { it.name == MESSAGING } == true)
        }
    }

    companion object {
        private const val MESSAGING = "messaging"
    }
}
