/*
 * Four MutableStateFlows, each starting at null, publish the view models for parts of a screen: a
 * generic ViewModel, a toolbar, a bottom navigation and a navigation menu model. Collectors get
 * the latest value and must accept null until one is set.
 */
package app.binding;

import androidx.lifecycle.ViewModel;
import app.bottomnav.BottomNavigationViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import toolbar.ToolbarViewModel;

public final class ContentUiState extends ViewModel {

    public final MutableStateFlow<ViewModel> titleState;

    public final MutableStateFlow<ToolbarViewModel> subtitleState;

    public final MutableStateFlow<BottomNavigationViewModel> loadingState;

    public final MutableStateFlow<NavigationMenuViewModel> errorState;

    public ContentUiState() {
        this.titleState = StateFlowKt.MutableStateFlow(null);
        this.subtitleState = StateFlowKt.MutableStateFlow(null);
        this.loadingState = StateFlowKt.MutableStateFlow(null);
        this.errorState = StateFlowKt.MutableStateFlow(null);
    }
}
