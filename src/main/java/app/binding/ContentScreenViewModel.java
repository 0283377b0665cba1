package app.binding;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.t0_2;

public final class ContentScreenViewModel extends ViewModel {

    /**
     * One instance per view model, created at construction and never replaced.
     */
    public final t0_2<ViewModel> pageState = new t0_2<>();
}
