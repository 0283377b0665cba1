package app.recycler;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * Both checks use one comparison, and every item must be a ViewModel or the cast throws.
 */
public final class StateDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        return Intrinsics.areEqual((ViewModel) oldItem, (ViewModel) newItem);
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return Intrinsics.areEqual((ViewModel) oldItem, (ViewModel) newItem);
    }
}
