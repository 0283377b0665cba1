/*
 * Holds the toolbar's observable state and derives what the view shows from it. Navigation is
 * resolved by one mediator fed from two sources, the current action and the supplied
 * navigationMenuAction, each through its own resolver; hasNavigationAction is then mapped from
 * that mediator. The displayed title is combined from the title with a null test over
 * navigationVisible, which in turn combines a title mapped from the second flow with loaded.
 */
package toolbar;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.TransformationsKt;
import androidx.lifecycle.ViewModel;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;

import livedata.LiveDataCombiner;

public final class ToolbarViewModel extends ViewModel {
    public final LiveData<NavigationAction> navigationAction;
    public final MutableLiveData<NavigationAction> currentNavigationAction;
    public final MutableLiveData<List<MenuItemViewModel>> menuItems;
    public final MediatorLiveData<NavigationAction> navigationActionMediator;
    public final MediatorLiveData navigationVisible;
    public final MutableLiveData<Boolean> loaded;
    public final MediatorLiveData displayedTitle;
    public final MutableLiveData<String> title;
    public final LiveData hasNavigationAction;
    public final LiveData<app.theme.ToolbarTheme> theme;
    public final MutableLiveData<Boolean> containerVisible;

    /**
     * The first flow supplies themes and the second supplies WebViewHost values; both become
     * LiveData here.
     */
    public ToolbarViewModel(Flow flow, LiveData navigationMenuAction, Flow flow2) {
        Intrinsics.checkNotNullParameter(navigationMenuAction, "navigationMenuAction");
        this.navigationAction = navigationMenuAction;
        this.containerVisible = new MutableLiveData(Boolean.FALSE);
        this.title = new MutableLiveData();
        this.theme = FlowLiveDataConversions.asLiveData(flow);
        this.menuItems = new MutableLiveData(EmptyList.INSTANCE);
        // The current action starts as the none sentinel rather than null, so
        // NavigationButtonResolver's fallback has a value.
        this.currentNavigationAction = new MutableLiveData(NoNavigationAction.none);
        this.loaded = new MutableLiveData(Boolean.TRUE);
        this.navigationVisible = LiveDataCombiner.combine(
                TransformationsKt.map(FlowLiveDataConversions.asLiveData(flow2), ToolbarMenuItemMapper.INSTANCE),
                this.loaded
        );
        this.displayedTitle = LiveDataCombiner.combine(
                this.title,
                TransformationsKt.map(this.navigationVisible, IsNullTitle.INSTANCE)
        );
        // Both resolvers write into this one mediator and read navigationAction and
        // currentNavigationAction through this view model, which are assigned above.
        MediatorLiveData<NavigationAction> mediatorLiveData = new MediatorLiveData<>();
        NavigationActionResolver navigationActionResolver =
                new NavigationActionResolver(mediatorLiveData, this);
        mediatorLiveData.addSource(
                this.currentNavigationAction,
                new FunctionObserver(navigationActionResolver)
        );
        NavigationButtonResolver navigationButtonResolver =
                new NavigationButtonResolver(mediatorLiveData, this);
        mediatorLiveData.addSource(
                this.navigationAction,
                new FunctionObserver(navigationButtonResolver)
        );
        this.navigationActionMediator = mediatorLiveData;
        // Mapped after the sources are attached, so it follows the resolved action; null and none
        // both map to false.
        this.hasNavigationAction =
                TransformationsKt.map(this.navigationActionMediator, IsNotNoneNavigationAction.INSTANCE);
    }
}
