@file:JvmName("ViewBindingUtilsKt")

package app.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

// Existing children are only cleared when the new binding is attached to this group.
fun <VB : ViewBinding> ViewGroup.inflate(inflater: (LayoutInflater, ViewGroup, Boolean) -> VB, attachToRoot: Boolean = true, removeViews: Boolean = true): VB {
	if (attachToRoot && removeViews) {
		removeAllViews()
	}
	val layoutInflater = LayoutInflater.from(context)
	return inflater(layoutInflater, this, attachToRoot)
}

/** [inflate] with the inflater as a trailing lambda, as the content binder writes it. */
fun <VB : ViewBinding> ViewGroup.inflate(attachToRoot: Boolean = true, inflate: (LayoutInflater, ViewGroup, Boolean) -> VB): VB =
	inflate(inflate, attachToRoot)

/**
 * Collection starts at once; each value's action finishes before the next value is handled.
 */
fun <T> Flow<T>.collectIn(coroutineScope: CoroutineScope, action: suspend (T) -> Unit) {
	onEach(action).launchIn(coroutineScope)
}

fun <T> LiveData<T>.observeLatestLiveData(coroutineScope: CoroutineScope, action: suspend (T) -> Unit) {
    // A LiveData that already holds a value delivers it first.
    asFlow().observeLatest(coroutineScope, action)
}

/**
 * collectLatest cancels a still-running action when a newer value arrives.
 */
fun <T> Flow<T>.observeLatest(coroutineScope: CoroutineScope, action: suspend (T) -> Unit) {
	coroutineScope.launch {
        collectLatest(action)
    }
}

fun <T : Any> LiveData<T?>.observeLatestDistinct(coroutineScope: CoroutineScope, action: suspend (T) -> Unit) {
	// Nulls are skipped, so the action only receives non-null values.
	asFlow().filterNotNull().observeLatest(coroutineScope, action)
}

/**
 * Java's form of [inflate] with both defaults: attached to this group, which is cleared first.
 * defaults is the default-argument mask of the Java callers (6: both defaults), which have no
 * other form.
 */
@Suppress("UNUSED_PARAMETER")
fun inflateBinding(group: ViewGroup, inflate: (LayoutInflater, ViewGroup, Boolean) -> ViewBinding, defaults: Int): ViewBinding =
	group.inflate(inflate)

/**
 * Inflates a binding for the parent without attaching it, as a list row: the list attaches it.
 */
fun inflate(parent: ViewGroup, inflate: (LayoutInflater, ViewGroup, Boolean) -> ViewBinding): ViewBinding =
	inflate(LayoutInflater.from(parent.context), parent, false)
