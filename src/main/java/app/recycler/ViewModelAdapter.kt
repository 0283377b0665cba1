/*
 * Shows ViewModel objects as RecyclerView rows. A ViewModel's exact class picks its
 * RecyclerItemConfig, whose layoutId is the view type, and onCreateViewHolder maps that view type
 * back to the config to inflate the binding. Each bind gets a binder from the registry factory for
 * that class and a fresh coroutine scope, which is cancelled in onViewRecycled.
 */
package app.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.viewbinding.BinderRegistry
import app.viewbinding.ViewBinder
import app.viewbinding.inflate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.plus
import v4.AppException

class ViewModelAdapter(
    @JvmField val coroutineScope: CoroutineScope,
    private val binderRegistry: BinderRegistry,
    recyclerItemConfigs: Collection<RecyclerItemConfig<*>>
) : ListAdapter<ViewModel, RecyclerView.ViewHolder>(StatefulDiffCallback) {

    private val configsByViewType = buildMap { recyclerItemConfigs.associateByTo(this) { it.layoutId } }
    private val configsByModelClass = buildMap { recyclerItemConfigs.associateByTo(this) { it.viewModelClass } }

    override fun getItemViewType(position: Int): Int {
        val viewModel = getItem(position)
        // The lookup uses the exact runtime class, so a subclass of a configured ViewModel finds
        // no entry and throws.
        return configsByModelClass[viewModel::class.java]
            ?.layoutId
            ?: throw AppException("Missing RecyclerItemConfig for $viewModel")
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BindingViewHolder<*>
        val viewModel = getItem(position)
        val modelType = viewModel::class.java
        val factory = binderRegistry.factories[modelType]
            ?: throw Exception("Unhandled ViewModel type: $modelType, actual ViewModel: $viewModel")
        // The factory is keyed by the ViewModel's own class, so the cast lets the binder take any
        // binding and ViewModel.
        val binder = factory() as ViewBinder<ViewBinding, ViewModel>
        val state = holder.stateProvider()
        // Stored so that onViewRecycled can cancel the scope this bind handed out.
        holder.currentState = state
        binder(state, holder.binding, viewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val config = configsByViewType[viewType] ?: error("Unhandled viewType: $viewType")
        // Each binding gets its own child scope, cancelled again when the view is recycled
        return BindingViewHolder<ViewBinding>(inflate(parent, config.inflate)) {
            // The new Job's parent is the adapter scope's Job, so cancelling coroutineScope
            // cancels every row scope, but cancelling a row scope leaves the adapter running.
            coroutineScope + Job(coroutineScope.coroutineContext[Job])
        }
    }

    /** The user menu's name for [submitList]: shows these rows, in this order. */
    fun setItems(items: List<ViewModel>) = submitList(items)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as BindingViewHolder<*>).currentState?.cancel()
    }

    private object StatefulDiffCallback : DiffUtil.ItemCallback<ViewModel>() {
        /**
         * An equal but new instance counts as a removal plus an insertion, not a change.
         */
        override fun areItemsTheSame(oldItem: ViewModel, newItem: ViewModel) = oldItem === newItem
        override fun areContentsTheSame(oldItem: ViewModel, newItem: ViewModel) = oldItem == newItem
    }

    data class RecyclerItemConfig<VB : ViewBinding>(
        val layoutId: Int,
        val viewModelClass: Class<out ViewModel>,
        val inflate: (LayoutInflater, ViewGroup, Boolean) -> VB
    )
}
