/*
 * Stores a coroutine context as a chain of nodes, each holding one element and the context to its
 * left, with a single element as the final tail. Lookups and equality walk leftward from the
 * newest node, and removal rebuilds only the nodes in front of the removed key.
 */
package j9

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Sequence of [elements][Element] that can be folded over.
 *
 * See also [Element].
 */
internal class c_2(
    private val element: Element,
    private val left: CoroutineContext,
) : CoroutineContext, Serializable {
    /**
     * Folds the left side first, so for B over A the result is operation(operation(initial, A),
     * B).
     */
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            // The newest match wins and hides any element with the same key further left.
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is c_2) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun minusKey(key: Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            // When nothing remains on the left, the lone element is itself the context.
            newLeft === EmptyCoroutineContext -> element
            else -> c_2(element, newLeft)
        }
    }

    private fun size(): Int {
        var cur = this
        // Starts at 2 because the last node counts its own element and its tail element.
        var size = 2
        while (true) {
            cur = cur.left as? c_2 ?: return size
            size++
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Matching sizes are checked first, so finding each element of this chain in the other
        // proves that both hold the same elements.
        if (other !is c_2 || other.size() != size()) return false
        var cur = this
        while (true) {
            if (other[cur.element.key] != cur.element) return false
            val next = cur.left
            if (next is c_2) {
                cur = next
            } else {
                next as Element
                return other[next.key] == next
            }
        }
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + fold("") { acc, element -> if (acc.isEmpty()) element.toString() else "$acc, $element" } + "]"
}
