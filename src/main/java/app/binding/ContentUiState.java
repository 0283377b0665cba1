package app.binding;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ContentUiState extends ViewModel {

    public final MutableStateFlow<String> titleState;

    public final MutableStateFlow<String> subtitleState;

    public final MutableStateFlow<Boolean> loadingState;

    public final MutableStateFlow<String> errorState;

    /**
     * All four flows start at null, including loadingState. Collectors must treat null as no value
     * yet.
     */
    public ContentUiState() {
        this.titleState = StateFlowKt.MutableStateFlow(null);
        this.subtitleState = StateFlowKt.MutableStateFlow(null);
        this.loadingState = StateFlowKt.MutableStateFlow(null);
        this.errorState = StateFlowKt.MutableStateFlow(null);
    }
}
