package app.plugin;

import aa.w0_2;

import androidx.lifecycle.ViewModel;

import app.viewbinding.ViewBindingUtilsKt;
import app.ui.binder.ViewModelBinder;

import ui.binding.NullViewBinding;

import b2.a_2;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import p4.r_2;

public final class FullscreenPluginViewModelBinder implements ViewModelBinder {
    public FullscreenPluginViewModelBinder() {
        // The constructor hands a lazy BinderRegistry lookup to w0_2.u rather than resolving it
        // now.
        w0_2.u(new FullscreenPluginViewModelBinder$KoinLazyInitializer(this));
    }

    @Override  // app.ui.binder.ViewModelBinder
    public final r_2 b() {
        return jd.a_2.a_3.a();
    }

    @Override  // app.ui.binder.ViewModelBinder
    public final void bind(CoroutineScope coroutineScope, a_2 viewBinding, ViewModel viewModel) {
        NullViewBinding binding = (NullViewBinding) viewBinding;
        FullscreenPluginViewModel2 viewModel2 = (FullscreenPluginViewModel2) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel2, "viewModel");
        // Starts collection in the supplied scope, with FullscreenPluginBindContinuation handling
        // each value.
        ViewBindingUtilsKt.launchCollect(null, coroutineScope, new FullscreenPluginBindContinuation(binding, this, null));
        throw null;
    }
}
