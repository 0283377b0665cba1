/*
 * Binds a content screen by launching a coroutine job on the caller's scope that receives the
 * screen view model, this binder and the binding. A ViewBinderRegistry and a BinderFactory are
 * resolved from Koin lazily under synchronized initialisation, so each lookup happens once, on
 * first access, rather than at construction.
 */
package app.binding;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.viewbinding.BinderFactory;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBinderRegistry;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

import ui.binding.ContentViewBinding;

public final class ContentBinder implements ViewBinder {

    public final Lazy<BinderFactory> linkHandler;

    public final Lazy<ViewBinderRegistry> navigator;

    public ContentBinder() {
        LazyThreadSafetyMode[] modes = LazyThreadSafetyMode.values();
        // Captured for the resolver functions, which need this binder's Koin scope.
        final KoinComponent component = this;

        // Both lookups use the component's own scope if it has one, else the root scope
        this.navigator = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<ViewBinderRegistry>() {
            @Override
            public ViewBinderRegistry invoke() {
                return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ViewBinderRegistry.class), null, null);
            }
        });
        this.linkHandler = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<BinderFactory>() {
            @Override
            public BinderFactory invoke() {
                return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(BinderFactory.class), null, null);
            }
        });
    }

    @Override
    public Koin getKoin() {
        // Uses KoinComponent's default implementation to reach the Koin instance.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
        // The casts run before the null checks: a null passes its cast and then fails its check,
        // while a wrong binding or view model type throws ClassCastException.
        ContentViewBinding binding2 = (ContentViewBinding) binding;
        ContentScreenViewModel viewModel2 = (ContentScreenViewModel) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding2, "binding");
        Intrinsics.checkNotNullParameter(viewModel2, "viewModel");
        // Returns at once; the job inherits the scope's context and is cancelled with it, so
        // binding work stops when that scope ends.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContentViewModelBinderBindJob(viewModel2, this, binding2, null));
    }
}
