/*
 * Reacts to a new pages list by picking the page at the current selected index and publishing it,
 * or null, into the merged result. A null index counts as 0, so two pages with no index set select
 * the first page. An empty list yields null.
 */
package app.binding;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TabSelectionHandler extends Lambda implements Function1 {
    public final MediatorLiveData<ViewModel> result;
    public final TabbedContentViewModel viewModel;

    public TabSelectionHandler(MediatorLiveData<ViewModel> mediatorLiveData, TabbedContentViewModel tabbedContentViewModel) {
        super(1);
        this.result = mediatorLiveData;
        this.viewModel = tabbedContentViewModel;
    }

    @Override
    public final Object invoke(Object value) {
        List list = (List) value;
        // A null list throws here.
        Intrinsics.checkNotNull(list);
        Number number = viewModel.selectedIndex.getValue();
        Object orNull = CollectionsKt.getOrNull(list, (number == null ? Integer.valueOf(0) : number).intValue());
        result.setValue((ViewModel) orNull);
        return Unit.INSTANCE;
    }
}
