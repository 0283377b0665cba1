/*
 * Reacts to a new selected index by looking up that position in the current pages list and
 * publishing the page, or null, into the merged result. A missing pages list counts as empty. With
 * three pages, index 2 gives the third page and index 3 gives null.
 */
package app.binding;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TabListHandler extends Lambda implements Function1 {
    public final MediatorLiveData<ViewModel> result;
    public final TabbedContentViewModel viewModel;

    public TabListHandler(MediatorLiveData<ViewModel> mediatorLiveData, TabbedContentViewModel tabbedContentViewModel) {
        super(1);
        this.result = mediatorLiveData;
        this.viewModel = tabbedContentViewModel;
    }

    @Override
    public final Object invoke(Object value) {
        Integer num = (Integer) value;
        List list = viewModel.pages.getValue();
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        // A null index throws here instead of defaulting to 0.
        Intrinsics.checkNotNull(num);
        Object orNull = CollectionsKt.getOrNull(list, num.intValue());
        result.setValue((ViewModel) orNull);
        return Unit.INSTANCE;
    }
}
