package app.binding;

import android.widget.FrameLayout;

import androidx.lifecycle.ViewModel;

import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import ui.binding.BrowserControlBinding;
import ui.binding.ContainerBinding;
import ui.binding.WebViewBinding;

public final class InternalBrowserBinder implements ViewBinder {
    public final g9.c_2 lazyProvider = aa.w0_2.u(new BinderRegistryLazy(this));

    @Override
    public final p4.r_2 b() {
        return jd.a_2.a_3.a();
    }

    /**
     * Fills two containers: the web view and the browser control. Each gets its own coroutine
     * launched in coroutineScope.
     */
    @Override
    public final void bind(aa.i0_2 coroutineScope, b2.a_2 bindingArg, ViewModel viewModelArg) {
        ContainerBinding binding = (ContainerBinding) bindingArg;
        WebContentViewModel viewModel = (WebContentViewModel) viewModelArg;
        r9.l_2.e(coroutineScope, "coroutineScope");
        r9.l_2.e(binding, "binding");
        r9.l_2.e(viewModel, "viewModel");
        FrameLayout webViewViewModelContainer = binding.webViewViewModelContainer;
        r9.l_2.d(webViewViewModelContainer, "webViewViewModelContainer");
        b2.a_2 inflatedWebView = ViewBindingUtilsKt.inflateBinding(webViewViewModelContainer, WebViewInflater.INFLATER, 6);
        // The inflated binding must be non-null for the cast that follows.
        r9.l_2.b(inflatedWebView);
        WebViewBinding webViewBinding = (WebViewBinding) inflatedWebView;
        aa.g_2.h(coroutineScope, null, null, new WebContentBindCoroutine(this, viewModel, coroutineScope, webViewBinding, null), 3);
        FrameLayout browserControl = binding.browserControl;
        r9.l_2.d(browserControl, "browserControl");
        // 0 is VISIBLE and 8 is GONE, so a hidden control takes up no layout space.
        browserControl.setVisibility(viewModel.showBrowserControl ? 0 : 8);
        // The control is inflated and its coroutine started even while it is hidden.
        b2.a_2 inflatedBrowserControl = ViewBindingUtilsKt.inflateBinding(browserControl, InternalBrowserControlInflater.INFLATER, 6);
        r9.l_2.b(inflatedBrowserControl);
        BrowserControlBinding browserControlBinding = (BrowserControlBinding) inflatedBrowserControl;
        aa.g_2.h(coroutineScope, null, null, new WebContentBindSecondCoroutine(this, viewModel, coroutineScope, browserControlBinding, null), 3);
    }
}
