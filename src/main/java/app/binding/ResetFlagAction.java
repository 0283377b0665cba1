/*
 * Clears the navigation menu view model's loading state by setting it to false; SetFlagTrueAction
 * is its counterpart that sets it to true.
 */
package app.binding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResetFlagAction extends Lambda implements Function0 {
    public final NavigationMenuViewModel viewModel;

    public ResetFlagAction(NavigationMenuViewModel navigationMenuViewModel) {
        super(0);
        this.viewModel = navigationMenuViewModel;
    }

    @Override
    public final Object invoke() {
        this.viewModel.loadingState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
