/*
 * Holds the state for tabbed content: a list of pages, the selected index, the site theme exposed
 * as LiveData, and a merged value fed by both the pages and the index. The pages start as an empty
 * list and the index at 0, so with no pages the merged value resolves to null.
 */
package app.binding;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.theme.SiteTheme;
import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

public final class TabbedContentViewModel extends ViewModel {
    public final MutableLiveData<List<ViewModel>> pages;
    public final MediatorLiveData merged;
    public final MutableLiveData<Integer> selectedIndex;
    public final LiveData<SiteTheme> theme;
    /** The count that the tabs' controller publishes for the tabbed content (MultiContentInitCollector). */
    public final MutableLiveData<Integer> connectionCount = new MutableLiveData<>();

    public TabbedContentViewModel(Flow<SiteTheme> siteTheme) {
        Intrinsics.checkNotNullParameter(siteTheme, "siteTheme");
        // asLiveData collects the theme flow only while this LiveData has active observers.
        this.theme = FlowLiveDataConversions.asLiveData(siteTheme);
        this.pages = new MutableLiveData<>(EmptyList.INSTANCE);
        this.selectedIndex = new MutableLiveData<>(0);
        // Holds the page at the selected index, refreshed when either the pages or the index change.
        MediatorLiveData<ViewModel> mediatorLiveData = new MediatorLiveData<>();
        // Each source gets its own handler: the changed value arrives as the argument, and the
        // other value is read back from this view model.
        mediatorLiveData.addSource(this.pages, new LambdaObserver(new TabSelectionHandler(mediatorLiveData, this)));
        mediatorLiveData.addSource(this.selectedIndex, new LambdaObserver(new TabListHandler(mediatorLiveData, this)));
        this.merged = mediatorLiveData;
    }
}
