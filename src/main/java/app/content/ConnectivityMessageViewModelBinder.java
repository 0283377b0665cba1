package app.content;

import aa.CoroutineScope;
import aa.z_2;
import android.widget.LinearLayout;
import androidx.lifecycle.ViewModel;
import ui.binding.NavigationHeaderBinding;
import app.views.insets.SystemBarInsetsJob;
import r9.Intrinsics;
import viewbinding.FlowObservers;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewClicks;

/**
 * Wires the offline banner view to its view model.
 */
public final class ConnectivityMessageViewModelBinder implements ViewBinder {
    @Override
    public final p4.r_2 getInflater() {
        return jd.a_2.a_3.a();
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, b2.a_2 viewBinding, ViewModel viewModel) {
        NavigationHeaderBinding binding = (NavigationHeaderBinding) viewBinding;
        ConnectivityMessageViewModel connectivityMessageViewModel = (ConnectivityMessageViewModel) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(connectivityMessageViewModel, "viewModel");
        LinearLayout linearLayout = binding.container;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
        // Every collector is tied to the given scope, so cancelling it stops the insets, clicks
        // and busy updates together.
        FlowObservers.collectIn(z_2.f(new SystemBarInsetsJob(linearLayout, null)), coroutineScope, new ApplyInsetsJob(binding, null));
        FlowObservers.collectIn(z_2.f(new ViewClicks(linearLayout, null)), coroutineScope, new ConnectivityMessageBindJob(connectivityMessageViewModel, null));
        // The label is set once, not observed, because the message is fixed when the view model is
        // built.
        binding.label.setText(connectivityMessageViewModel.offlineMessage);
        FlowObservers.observeLatest(connectivityMessageViewModel.busy, coroutineScope, new BusyBoxVisibilityCoroutine(binding, null));
    }
}
