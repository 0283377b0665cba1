/*
 * Marks the navigation menu view model as loading by setting its loading state to true, which
 * BrowserControlStateMerger reads as its second flag.
 */
package app.binding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetFlagTrueAction extends Lambda implements Function0 {
    public final NavigationMenuViewModel viewModel;

    public SetFlagTrueAction(NavigationMenuViewModel navigationMenuViewModel) {
        super(0);
        this.viewModel = navigationMenuViewModel;
    }

    @Override
    public final Object invoke() {
        this.viewModel.loadingState.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
