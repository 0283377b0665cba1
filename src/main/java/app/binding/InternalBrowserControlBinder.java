/*
 * Wires the internal browser control bar to its controller within a given coroutine scope.
 * Controller state flows one way into the views: the tint state and the back, forward and refresh
 * enabled flags each feed a collector that updates the bar or one button. Clicks flow the other
 * way: each button's clicks become a callback flow, and its collector sets a control action on the
 * controller. Every subscription is started in the passed scope.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import app.viewbinding.ViewClicks;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import ui.binding.BrowserControlBinding;

/* compiled from: InternalBrowserControlViewModelBinder.kt */
public final class InternalBrowserControlBinder implements ViewBinder {
    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel viewModel) {
        // The casts run before the null checks, so a binding or view model of the wrong type fails
        // with ClassCastException first.
        BrowserControlBinding browserControlBinding = (BrowserControlBinding) viewBinding;
        InternalBrowserController internalBrowserController = (InternalBrowserController) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(browserControlBinding, "binding");
        Intrinsics.checkNotNullParameter(internalBrowserController, "viewModel");
        ViewBindingUtilsKt.observeLatestDistinct(internalBrowserController.tintState, coroutineScope, new BrowserControlTintBinder(browserControlBinding, null));
        ViewBindingUtilsKt.observeLatestLiveData(internalBrowserController.backEnabled, coroutineScope, new ButtonEnabledBinder(browserControlBinding.backButton, null));
        // Each click stream needs a non-null button, and this check fails fast if the binding
        // lacks one.
        ImageButton backButton = browserControlBinding.backButton;
        Intrinsics.checkNotNull(backButton);
        ViewBindingUtilsKt.collectIn(FlowKt.callbackFlow(new ViewClicks(backButton, null)), coroutineScope, new BrowserBackNavigator(internalBrowserController, null));
        ViewBindingUtilsKt.observeLatestLiveData(internalBrowserController.forwardEnabled, coroutineScope, new ButtonEnabledCollector(browserControlBinding.forwardButton, null));
        ImageButton forwardButton = browserControlBinding.forwardButton;
        Intrinsics.checkNotNull(forwardButton);
        ViewBindingUtilsKt.collectIn(FlowKt.callbackFlow(new ViewClicks(forwardButton, null)), coroutineScope, new ForwardNavigationAction(internalBrowserController, null));
        View view = browserControlBinding.openExternalButton;
        Intrinsics.checkNotNullExpressionValue(view, "internalBrowserControlOpenExternalButton");
        // Clicks on the open-external view reach OpenExternalBrowserAction, which sets
        // OPEN_IN_EXTERNAL_BROWSER.
        ViewBindingUtilsKt.collectIn(FlowKt.callbackFlow(new ViewClicks(view, null)), coroutineScope, new OpenExternalBrowserAction(internalBrowserController, null));
        view.setOnClickListener(new OpenInBrowserClickListener(internalBrowserController));
        // Refresh follows the same pairing as back and forward: its enabled flag drives the
        // button, and its clicks request REFRESH.
        ViewBindingUtilsKt.observeLatestLiveData(internalBrowserController.refreshEnabled, coroutineScope, new RefreshButtonEnabledCollector(browserControlBinding.refreshButton, null));
        ImageButton refreshButton = browserControlBinding.refreshButton;
        Intrinsics.checkNotNull(refreshButton);
        ViewBindingUtilsKt.collectIn(FlowKt.callbackFlow(new ViewClicks(refreshButton, null)), coroutineScope, new RefreshAction(internalBrowserController, null));
    }
}
