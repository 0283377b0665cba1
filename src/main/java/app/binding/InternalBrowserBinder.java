/*
 * Binds the container view of an in-app browser screen to its WebContentViewModel. bind inflates a
 * web view layout into one child frame and a browser control bar layout into another. After each
 * inflation it launches a coroutine in the caller's scope that wires that binding to the view
 * model. Both coroutines receive this binder, which holds the lazily resolved registry.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import ui.binding.BrowserControlBinding;
import ui.binding.ContainerBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import ui.binding.WebViewBinding;

public final class InternalBrowserBinder implements ViewBinder {
    /**
     * Resolves the BinderRegistry through Koin on first access only. SYNCHRONIZED makes concurrent
     * first reads wait on one resolution, so every reader gets the same instance.
     */
    public final Lazy lazyProvider = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new BinderRegistryLazy(this));

    /** The same registry, typed, as the web view and control binding steps read it. */
    @SuppressWarnings("unchecked")
    public final Lazy<app.viewbinding.BinderFactory> binders = (Lazy<app.viewbinding.BinderFactory>) lazyProvider;

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding bindingArg, ViewModel viewModelArg) {
        // The casts run before the null checks, so a binding or view model of the wrong type fails
        // with ClassCastException, while a null passes the cast and is caught by the checks below.
        ContainerBinding binding = (ContainerBinding) bindingArg;
        WebContentViewModel viewModel = (WebContentViewModel) viewModelArg;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        FrameLayout webViewViewModelContainer = binding.webViewViewModelContainer;
        Intrinsics.checkNotNullExpressionValue(webViewViewModelContainer, "webViewViewModelContainer");
        ViewBinding inflatedWebView = ViewBindingUtilsKt.inflateBinding(webViewViewModelContainer, WebViewInflater.INFLATER, 6);
        Intrinsics.checkNotNull(inflatedWebView);
        WebViewBinding webViewBinding = (WebViewBinding) inflatedWebView;
        // The web view coroutine is launched before the control bar is touched. With
        // CoroutineStart.DEFAULT it is only scheduled, so its body may run after bind returns.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WebContentBindCoroutine(this, viewModel, coroutineScope, webViewBinding, null));
        FrameLayout browserControl = binding.browserControl;
        Intrinsics.checkNotNullExpressionValue(browserControl, "browserControl");
        // 0 and 8 are View.VISIBLE and View.GONE, so a false showBrowserControl hides the frame
        // and frees its space. The control bar is still inflated and wired either way.
        browserControl.setVisibility(viewModel.showBrowserControl ? 0 : 8);
        ViewBinding inflatedBrowserControl = ViewBindingUtilsKt.inflateBinding(browserControl, InternalBrowserControlInflater.INFLATER, 6);
        Intrinsics.checkNotNull(inflatedBrowserControl);
        BrowserControlBinding browserControlBinding = (BrowserControlBinding) inflatedBrowserControl;
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WebContentBindSecondCoroutine(this, viewModel, coroutineScope, browserControlBinding, null));
    }
}
