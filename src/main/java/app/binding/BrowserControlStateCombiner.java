/*
 * Recomputes the navigation action whenever its Boolean source changes. It pairs the new value
 * with the view model's theme flag and publishes the result into the shared mediator.
 */
package app.binding;

import androidx.lifecycle.MediatorLiveData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import toolbar.NavigationAction;

public final class BrowserControlStateCombiner extends Lambda implements Function1 {
    public final MediatorLiveData<NavigationAction> result;
    public final NavigationMenuViewModel viewModel;

    public BrowserControlStateCombiner(MediatorLiveData<NavigationAction> mediatorLiveData, NavigationMenuViewModel navigationMenuViewModel) {
        super(1);
        this.result = mediatorLiveData;
        this.viewModel = navigationMenuViewModel;
    }

    @Override
    public final Object invoke(Object value) {
        Boolean bool = (Boolean) value;
        NavigationMenuViewModel navigationMenuViewModel = this.viewModel;
        // Only an exact TRUE counts here; a null or FALSE theme value gives false.
        boolean areEqual = Intrinsics.areEqual(navigationMenuViewModel.themeLiveData.getValue(), Boolean.TRUE);
        // A null emission throws here rather than reaching createSearchState.
        Intrinsics.checkNotNull(bool);
        NavigationAction createSearchState = NavigationMenuViewModel.createSearchState(navigationMenuViewModel, areEqual, bool);
        this.result.setValue(createSearchState);
        return Unit.INSTANCE;
    }
}
