/*
 * Observer body for changes to ToolbarViewModel.currentNavigationAction: it picks between that new
 * value and the view model's navigationAction and writes the winner into the shared mediator.
 */
package toolbar;

import androidx.lifecycle.MediatorLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NavigationActionResolver extends Lambda implements Function1 {
    public final ToolbarViewModel $viewModel;
    public final MediatorLiveData<NavigationAction> $resultLiveData;

    public NavigationActionResolver(MediatorLiveData mediatorLiveData, ToolbarViewModel toolbarViewModel) {
        super(1);
        $viewModel = toolbarViewModel;
        $resultLiveData = mediatorLiveData;
    }

    @Override
    public final Object invoke(Object obj) {
        NavigationAction navigationAction = (NavigationAction) obj;
        NavigationAction navigationAction2;
        NavigationAction value = $viewModel.navigationAction.getValue();
        if (value == null) {
            // A missing value is treated as none so the rule below needs no null branch.
            value = NoNavigationAction.none;
        }
        // The menu's action wins unless it is none, or a home action while a concrete action is current.
        if (Intrinsics.areEqual(value, NoNavigationAction.none)) {
            navigationAction2 = navigationAction;
        } else {
            // With navigationAction Home and current Back, Back is set; with Close and current
            // Back, Close is set; with none, the current value is passed through even if null.
            navigationAction2 = ((value instanceof HomeNavigationAction) && navigationAction != null && !Intrinsics.areEqual(navigationAction, NoNavigationAction.none)) ? navigationAction : value;
        }
        $resultLiveData.setValue(navigationAction2);
        return Unit.INSTANCE;
    }
}
