/*
 * Wires a navigation header binding to a ConnectivityMessageViewModel. bind turns the container's
 * window insets and its clicks into callback flows collected in the given scope. It also sets the
 * message text once and keeps the busy icon in step with the busy flag.
 */
package app.content;

import kotlinx.coroutines.CoroutineScope;
import android.widget.LinearLayout;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import ui.binding.NavigationHeaderBinding;
import app.views.insets.SystemBarInsetsJob;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowKt;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import viewbinding.FlowObservers;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewClicks;

public final class ConnectivityMessageViewModelBinder implements ViewBinder {
    @Override
    public final Koin getKoin() {
        // Returns the process-wide Koin instance, so Koin must already be started when this is
        // called.
        return GlobalContext.INSTANCE.get();
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel viewModel) {
        // The casts come before the null checks and throw ClassCastException if the caller passes
        // another binding or view model type.
        NavigationHeaderBinding binding = (NavigationHeaderBinding) viewBinding;
        ConnectivityMessageViewModel connectivityMessageViewModel = (ConnectivityMessageViewModel) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(connectivityMessageViewModel, "viewModel");
        LinearLayout linearLayout = binding.container;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
        FlowObservers.collectIn(FlowKt.callbackFlow(new SystemBarInsetsJob(linearLayout, null)), coroutineScope, new ApplyInsetsJob(binding, null));
        FlowObservers.collectIn(FlowKt.callbackFlow(new ViewClicks(linearLayout, null)), coroutineScope, new ConnectivityMessageBindJob(connectivityMessageViewModel, null));
        // The text is set only once, because offlineMessage is fixed when the view model is built.
        binding.label.setText(connectivityMessageViewModel.offlineMessage);
        FlowObservers.observeLatest(connectivityMessageViewModel.busy, coroutineScope, new BusyBoxVisibilityCoroutine(binding, null));
    }
}
