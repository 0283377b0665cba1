package app.recycler;

import androidx.lifecycle.s1_2;
import androidx.recyclerview.widget.DiffUtil;

import r9.l_2;

/**
 * Both checks use one comparison, and every item must be s1_2 or the cast throws.
 */
public final class StateDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public final boolean a(Object oldItem, Object newItem) {
        return l_2.a((s1_2) oldItem, (s1_2) newItem);
    }

    @Override
    public final boolean b(Object oldItem, Object newItem) {
        return l_2.a((s1_2) oldItem, (s1_2) newItem);
    }
}
