/*
 * Binds the navigation menu view to its NavigationMenuViewModel. It observes the search live data,
 * then resolves a ViewModelAdapter from Koin with parameters built by
 * NavigationMenuAdapterFactory. It installs that adapter on the menu's RecyclerView and then
 * observes the navigation items, handing each update, the binding and the same adapter to a
 * loading coroutine.
 */
package app.binding;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.recycler.RecyclerViewAdapterKt;
import app.recycler.ViewModelAdapter;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import ui.binding.NavigationMenuBinding;

public final class NavigationMenuBinder3 implements ViewBinder {
    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding bindingArg, ViewModel viewModelArg) {
        NavigationMenuBinding binding = (NavigationMenuBinding) bindingArg;
        NavigationMenuViewModel navigationViewModel = (NavigationMenuViewModel) viewModelArg;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(navigationViewModel, "viewModel");
        // Search updates are collected in the caller's scope by NavigationMenuBackgroundCoroutine,
        // which receives only the binding.
        ViewBindingUtilsKt.observeLatestLiveData(navigationViewModel.searchLiveData, coroutineScope, new NavigationMenuBackgroundCoroutine(binding, null));
        // The factory captures the scope, so the adapter parameters are built only when Koin
        // invokes it during resolution.
        final NavigationMenuAdapterFactory adapterFactory = new NavigationMenuAdapterFactory(coroutineScope);
        // Resolve the adapter from this binder's scope if it has one, otherwise from the root scope
        final ViewModelAdapter navigationMenuAdapter = (ViewModelAdapter) ((Object) this instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) this).getScope()
                : getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ViewModelAdapter.class), null, adapterFactory);
        RecyclerView menuItems = binding.navigationMenuItems;
        Intrinsics.checkNotNullExpressionValue(menuItems, "navigationMenuItems");
        // The adapter is installed before the items observer starts, so the loading coroutine
        // fills the same adapter that the list already shows.
        RecyclerViewAdapterKt.replaceAdapter(menuItems, navigationMenuAdapter);
        ViewBindingUtilsKt.observeLatestLiveData(navigationViewModel.navigationItemsLiveData, coroutineScope, new NavigationMenuLoadingCoroutine(binding, navigationMenuAdapter, null));
    }
}
