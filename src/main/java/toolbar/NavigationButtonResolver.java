/*
 * Observer body for changes to ToolbarViewModel.navigationAction, writing the resolved action into
 * the same mediator that NavigationActionResolver feeds.
 */
package toolbar;

import androidx.lifecycle.MediatorLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NavigationButtonResolver extends Lambda implements Function1 {
    public final MediatorLiveData<NavigationAction> $liveData;
    public final ToolbarViewModel $viewModel;

    public NavigationButtonResolver(MediatorLiveData<NavigationAction> mediatorLiveData, ToolbarViewModel toolbarViewModel) {
        super(1);
        $liveData = mediatorLiveData;
        $viewModel = toolbarViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        NavigationAction navigationAction = (NavigationAction) obj;
        if (navigationAction == null) {
            // Null counts as none, so a null emission also yields the current action. Unlike
            // NavigationActionResolver, a Home value here replaces the current action.
            navigationAction = NoNavigationAction.none;
        }
        // Fall back to the current action when the menu sets none.
        $liveData.setValue(Intrinsics.areEqual(navigationAction, NoNavigationAction.none) ? $viewModel.currentNavigationAction.getValue() : navigationAction);
        return Unit.INSTANCE;
    }
}
