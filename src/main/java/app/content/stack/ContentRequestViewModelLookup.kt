package app.content.stack

import app.content.ContentRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** The container tracks the stacks' entries under this name. */
typealias ContentStackTracker = ContentRequestViewModelLookup

/**
 * Keeps one [StackEntry] per content request on the stacks: the coroutine scope and view model
 * that the request's page lives in. The entries are folded from [CacheAction]s by
 * [ViewModelsCacheReducer], one action at a time, so a page that comes back to the top of its
 * stack finds its view model again, and a page that leaves the stack has its scope cancelled.
 */
class ContentRequestViewModelLookup(@JvmField val scope: CoroutineScope) {

    private val mutex = Mutex()

    private val cache = MutableStateFlow<Map<ContentRequest, StackEntry>>(emptyMap())

    @Suppress("UNCHECKED_CAST")
    private val reducer = ViewModelsCacheReducer(this, null)
        as suspend (Map<ContentRequest, StackEntry>, CacheAction) -> Map<ContentRequest, StackEntry>

    /** The entries by request. */
    val viewModelsCache: StateFlow<Map<ContentRequest, StackEntry>> = cache.asStateFlow()

    suspend fun send(action: CacheAction) {
        mutex.withLock { cache.value = reducer(cache.value, action) }
    }

    /** The entry of [request], made on the first lookup. */
    suspend fun lookup(request: ContentRequest): StackEntry {
        send(CacheAction.Get(request))
        return cache.value.getValue(request)
    }

    /** The modal dialog reads [lookup] under this name. */
    suspend fun prepare(request: ContentRequest): StackEntry = lookup(request)

    /** The modal dialog sends its cache actions through this, to [load]. */
    val loader: ContentRequestViewModelLookup get() = this

    suspend fun load(action: CacheAction) = send(action)
}
