/*
 * Keeps a stack of content requests in a state flow and rebuilds it whenever an operation is
 * dispatched. The entry points (pushContent, goBack and the navigation-parent extension) lead into
 * dispatch. Dispatch reads the current stack and computes a PopState holding the new stack, the
 * request in focus and the entries removed, then writes it back. Where a request names a path, the
 * loader turns it into an index, popStackTo cuts the stack there, and the request is appended.
 * Three flows derived eagerly in scope publish the states, the size and the list.
 */
package app.content.stack

import app.content.ContentRequest
import app.content.ContentRequestHandlerPair
import app.content.ContentStackApi
import app.content.StackAction as ContentStackManipulation
import app.dependencies.AccountProvider
import app.dependencies.ContentResolverLambda
import app.navigation.NavigationIndexResolver
import app.navigation.NavigationResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Holds a stack of content requests and applies stack operations to it.
 */
class ContentStack(
    val scope: CoroutineScope,
    navigationResolver: NavigationResolver,
    val initialKey: String
) : ContentStackApi {
    /**
     * A stack as the container makes it: a navigation parent is looked up on the current page
     * ([isModal] makes that look-up inclusive), then among the site's modules that [siteConfig]
     * names, then by site; [createPipeline] makes its handler chain.
     */
    constructor(
        scope: CoroutineScope,
        isModal: Boolean,
        tag: String,
        siteConfig: AccountProvider,
        createPipeline: (ContentStack) -> ContentRequestHandlerPair,
    ) : this(scope, NavigationIndexResolver(isModal, ContentResolverLambda.INSTANCE, siteConfig), tag) {
        // Set here rather than in the primary constructor, so a stack made through that one must
        // have createPipeline assigned before pipeline is first read.
        this.createPipeline = createPipeline
    }

    val loader: NavigationResolver = navigationResolver
    /**
     * Null until the first dispatch; dispatch reads null as an empty stack.
     */
    internal val stackState = MutableStateFlow<PopState?>(null)
    /**
     * Replays nothing, so a collector sees only states set after it subscribes; the null start
     * value is filtered out.
     */
    val stackFlow: SharedFlow<PopState> = stackState.filterNotNull().shareIn(
        scope,
        SharingStarted.Eagerly
    )
    /**
     * Starts at 0 and follows stackState through a collector running in scope, so its value can
     * trail a dispatch that has just written.
     */
    val sizeFlow: StateFlow<Int> = ContentStackSizeFlow(stackState).stateIn(
        scope,
        SharingStarted.Eagerly,
        0
    )
    /**
     * Built on its own replay-1 share so a late collector of the list still gets the latest stack;
     * starts as an empty list.
     */
    val listFlow: StateFlow<List<ContentRequest>> = ContentStackListFlow(stackState.filterNotNull().shareIn(scope, SharingStarted.Eagerly, 1)).stateIn(
        scope,
        SharingStarted.Eagerly,
        listOf()
    )

    /** The changes of the stack, as its pipeline follows them. */
    val events: Flow<PopState> get() = stackFlow

    /** Makes the stack's handler chain; set by whoever builds the stack's pipeline. */
    lateinit var createPipeline: (ContentStack) -> ContentRequestHandlerPair

    /** The stack's handler chain and the record of its page's reports, made on first use. */
    val pipeline: ContentRequestHandlerPair by lazy { createPipeline(this) }

    /**
     * Uses the size flow to refuse when one entry or none is left, and returns true as soon as the
     * GoBack is launched, before the pop has run.
     */
    override fun goBack(): Boolean {
        val size = sizeFlow.value
        return if (size > 1) {
            scope.launch {
                dispatch(StackOperation.GoBack)
            }
            true
        } else {
            false
        }
    }

    /**
     * Applies the given request to the stack when its action is one the stack handles.
     */
    suspend fun pushContent(request: ContentRequest) {
        // Other stack actions are ignored here; the four accepted ones all become the same
        // PushOrReplace operation and are told apart again in dispatch.
        when (request.stackAction) {
            is ContentStackManipulation.AddToContentStack,
            is ContentStackManipulation.ReplaceEntireStack,
            is ContentStackManipulation.PopStackToEntry,
            is ContentStackManipulation.ReplaceStackHeadEntry -> dispatch(
                StackOperation.PushOrReplace(
                    request
                )
            )
            else -> {}
        }
    }

    /**
     * The when yields the one new PopState to store; a GoBack that may not pop yields the old
     * state again.
     */
    internal suspend fun dispatch(manipulation: StackOperation) {
        val oldStack = stackState.value?.stack ?: listOf()

        stackState.value = when (manipulation) {
            is StackOperation.PushOrReplace -> {
                val request = manipulation.newContentRequest

                // Content equal to the top's, or an explicit head replacement, falls to the else
                // branch below, which swaps the top entry for the request.
                if (request.content != oldStack.lastOrNull()?.content &&
                    request.stackAction !is ContentStackManipulation.ReplaceStackHeadEntry) {
                    when (request.stackAction) {
                        is ContentStackManipulation.ReplaceEntireStack -> {
                            // Example: old [A, B] gives stack [request] with A and B reported as
                            // removed.
                            pushOrReplace(
                                request,
                                replaceAt = emptyList()
                            ).copy(
                                removed = oldStack
                            )
                        }
                        is ContentStackManipulation.PopStackToEntry -> {
                            val stackAction = request.stackAction as ContentStackManipulation.PopStackToEntry
                            val matcher = stackAction.matcher
                            // Only if some entry matches does the walk below run; otherwise the
                            // request is placed like any other push.
                            val abort = oldStack.any { matcher(request, it) }
                            // Walking from the top, the matching entry is replaced by the request;
                            // entries above it are removed, entries below it are kept unless inclusive.
                            val ignoreIndex = if (abort) {
                                val removed = mutableListOf<ContentRequest>()
                                val newStack = mutableListOf<ContentRequest>()
                                var found = false
                                // Example: [A, B, C, D] with B matching gives [A, request] and
                                // removes C and D; with inclusive it gives [request] and removes
                                // A, C and D.
                                oldStack.reversed().forEach { item ->
                                    if (!found && matcher(request, item)) {
                                        newStack.add(
                                            request
                                        )
                                        found = true
                                    } else
                                    if (found && stackAction.inclusive) {
                                        removed.add(0, item)
                                    } else
                                    if (found) {
                                        newStack.add(0, item)
                                    } else {
                                        removed.add(0, item)
                                    }
                                }
                                PopState(
                                    PopState.Kind.PUSH_OR_REPLACE,
                                    request,
                                    removed,
                                    newStack
                                )
                            } else {
                                null
                            }
                            // Content that is neither absolute nor relative is simply appended to
                            // the whole stack.
                            val pushed = if (!request.content.isAbsolute && !request.content.isRelative) {
                                pushOrReplace(
                                    request,
                                    replaceAt = oldStack
                                )
                            } else {
                                // A path is required here; the loader turns it into the index from
                                // which the stack is cut before the request is appended. Example:
                                // [A, B, C] with index 1 gives [A, request] and removes B and C.
                                val path = request.content.path!!
                                val insIndex = loader.resolveIndex(
                                    request,
                                    path,
                                    oldStack
                                )
                                val (removed, newStack) = popStackTo(
                                    oldStack,
                                    insIndex
                                )
                                PopState(
                                    PopState.Kind.PUSH_OR_REPLACE,
                                    request,
                                    removed,
                                    newStack + request
                                )
                            }
                            // The matched walk wins; the push computed above is used only when no
                            // entry matched.
                            ignoreIndex ?: pushed
                        }
                        else -> {
                            // Plain pushes follow the same rules as the unmatched PopStackToEntry
                            // case above.
                            if (!request.content.isAbsolute && !request.content.isRelative) {
                                pushOrReplace(request, replaceAt = oldStack)
                            } else {
                                val path = request.content.path!!
                                val insIndex = loader.resolveIndex(
                                    request,
                                    path,
                                    oldStack
                                )
                                val (removed, newStack) = popStackTo(
                                    oldStack,
                                    insIndex
                                )
                                PopState(
                                    PopState.Kind.PUSH_OR_REPLACE,
                                    request,
                                    removed,
                                    newStack + request
                                )
                            }
                        }
                    }
                } else {
                    // Example: [A, B] gives [A, request] with B removed; on an empty stack it
                    // gives [request] and removes nothing.
                    pushOrReplace(request, replaceAt = oldStack.dropLast(1)).copy(
                        removed = oldStack.takeLast(1)
                    )
                }
            }
            is StackOperation.UpdateNavigationParent -> {
                // The index comes from the new parent name, not from the request's own path.
                val insIndex = loader.resolveIndex(
                    manipulation.contentRequest,
                    manipulation.navigationParent,
                    oldStack
                )
                val (removed, newStack) = popStackTo(
                    oldStack,
                    insIndex
                )
                // Minus drops every entry equal to the request, so the request ends up once, on
                // top, and is never reported as removed. Example: if the loader resolves index 2
                // for [A, P, B, R], the result is [A, P, R] with B removed.
                PopState(
                    PopState.Kind.PUSH_OR_REPLACE,
                    manipulation.contentRequest,
                    removed - listOf(manipulation.contentRequest),
                    newStack - listOf(manipulation.contentRequest) + manipulation.contentRequest
                )
            }
            StackOperation.GoBack -> {
                // Pops only the top entry, since the index given is the last one.
                val (removed, newStack) = popStackTo(oldStack, oldStack.lastIndex)
                // last() requires at least one entry left after the pop. A GoBack that would
                // leave the stack empty keeps the current state.
                if (newStack.isEmpty()) stackState.value else PopState(PopState.Kind.POP, newStack.last(), removed, newStack)
            }
        }
    }

    /**
     * Operations dispatch understands; each maps to one branch of its when.
     */
    sealed class StackOperation {
        data class PushOrReplace(
            val newContentRequest: ContentRequest
        ) : StackOperation()

        data class UpdateNavigationParent(
            val contentRequest: ContentRequest,
            val navigationParent: String
        ) : StackOperation()

        data object GoBack : StackOperation()
    }

    /**
     * Result of popStackTo: the entries cut off and the entries kept, both in bottom-to-top order.
     */
    data class PopResult(
        val removed: List<ContentRequest>,
        val newStack: List<ContentRequest>
    )

    companion object {
        /**
         * Removes the entries from [index] up to the top of the stack.
         */
        fun popStackTo(oldStack: List<ContentRequest>, index: Int): PopResult {
            // An index past the top, including any index on an empty stack, removes nothing; a
            // negative index removes the whole stack, because takeLast then asks for more entries
            // than exist.
            return if (oldStack.lastIndex >= index) {
                val removed = oldStack.takeLast(oldStack.lastIndex - index + 1)
                // Example: three entries with index 1 take the last two as removed; the kept
                // entries are those not equal to any removed one.
                val newStack = if (removed.isEmpty()) oldStack.toList() else oldStack.filter {
                    it !in removed
                }
                PopResult(removed, newStack)
            } else {
                PopResult(listOf(), oldStack)
            }
        }

        /**
         * Always reports an empty removed list; callers that drop entries set it afterwards
         * through copy.
         */
        private fun pushOrReplace(
            request: ContentRequest,
            replaceAt: List<ContentRequest>
        ): PopState {
            val removed = listOf<ContentRequest>()
            val newStack = replaceAt + request
            return PopState(
                PopState.Kind.PUSH_OR_REPLACE,
                request,
                removed,
                newStack
            )
        }
    }
}
