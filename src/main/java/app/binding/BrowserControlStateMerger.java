/*
 * Handles the other input of the same mediator. The emitted Boolean becomes the first flag and the
 * view model's loading state the second, and the action built from them replaces the mediator's
 * value.
 */
package app.binding;

import androidx.lifecycle.MediatorLiveData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import toolbar.NavigationAction;

public final class BrowserControlStateMerger extends Lambda implements Function1 {
    public final MediatorLiveData<NavigationAction> result;
    public final NavigationMenuViewModel viewModel;

    public BrowserControlStateMerger(MediatorLiveData<NavigationAction> mediatorLiveData, NavigationMenuViewModel navigationMenuViewModel) {
        super(1);
        this.result = mediatorLiveData;
        this.viewModel = navigationMenuViewModel;
    }

    @Override
    public final Object invoke(Object value) {
        Boolean bool = (Boolean) value;
        Intrinsics.checkNotNull(bool);
        boolean booleanValue = bool.booleanValue();
        // A loading state that is null or unset reads as false, so an emission of true with no
        // loading value yields createSearchState(viewModel, true, false).
        boolean loading = Intrinsics.areEqual(this.viewModel.loadingState.getValue(), Boolean.TRUE);
        NavigationAction createSearchState = NavigationMenuViewModel.createSearchState(this.viewModel, booleanValue, loading);
        this.result.setValue(createSearchState);
        return Unit.INSTANCE;
    }
}
