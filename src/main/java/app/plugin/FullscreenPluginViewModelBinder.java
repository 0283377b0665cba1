/*
 * Binds a fullscreen plugin's view model to its view binding inside a coroutine scope the caller
 * supplies. bind checks its arguments and starts collecting with a
 * FullscreenPluginBindContinuation that holds the binding and this binder, so each collected value
 * runs that continuation. getKoin uses Koin's default component lookup, which the lazy registry
 * initializer calls when this binder is not scoped.
 */
package app.plugin;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.viewbinding.ViewBindingUtilsKt;
import app.viewbinding.ViewBinder;

import ui.binding.NullViewBinding;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class FullscreenPluginViewModelBinder implements ViewBinder {
    public FullscreenPluginViewModelBinder() {
        // The constructor hands a lazy BinderRegistry lookup to LazyKt.lazy rather than resolving
        // it now.
        LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new FullscreenPluginViewModelBinder$KoinLazyInitializer(this));
    }

    @Override  // app.ui.binder.ViewModelBinder
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override  // app.ui.binder.ViewModelBinder
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel viewModel) {
        // These casts need a NullViewBinding and a FullscreenPluginViewModel2; other types throw
        // ClassCastException before the null checks run.
        NullViewBinding binding = (NullViewBinding) viewBinding;
        FullscreenPluginViewModel2 viewModel2 = (FullscreenPluginViewModel2) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel2, "viewModel");
        ViewBindingUtilsKt.collectIn(null, coroutineScope, new FullscreenPluginBindContinuation(binding, this, null));
        throw null;
    }
}
