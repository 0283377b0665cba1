package app.binding;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterUtils;
import app.recycler.ViewModelAdapter;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import ui.binding.NavigationMenuBinding;

public final class NavigationMenuBinder3 implements ViewBinder {
    @Override
    public final p4.r_2 b() {
        return jd.a_2.a_3.a();
    }

    @Override
    public final void bind(aa.i0_2 coroutineScope, b2.a_2 bindingArg, ViewModel viewModelArg) {
        NavigationMenuBinding binding = (NavigationMenuBinding) bindingArg;
        NavigationMenuViewModel navigationViewModel = (NavigationMenuViewModel) viewModelArg;
        r9.l_2.e(coroutineScope, "coroutineScope");
        r9.l_2.e(binding, "binding");
        r9.l_2.e(navigationViewModel, "viewModel");
        // Background observation starts before the adapter is set up.
        ViewBindingUtilsKt.observeLatestLiveData(navigationViewModel.searchLiveData, coroutineScope, new NavigationMenuBackgroundCoroutine(binding, null));
        // The factory is used only if the adapter has to be created. It passes in this bind's
        // coroutine scope.
        final NavigationMenuAdapterFactory adapterFactory = new NavigationMenuAdapterFactory(coroutineScope);
        // Resolve the adapter from this binder's scope if it has one, otherwise from the root scope
        final ViewModelAdapter navigationMenuAdapter = (ViewModelAdapter) ((Object) this instanceof jd.b_2 ? ((jd.b_2) (Object) this).a()
                : ((sd.b_2) jd.a_2.a_3.a().a).b).a(adapterFactory, r9.u_2.a(ViewModelAdapter.class));
        RecyclerView menuItems = binding.navigationMenuItems;
        r9.l_2.d(menuItems, "navigationMenuItems");
        // The adapter is installed before the item list is observed. The same instance goes to the
        // loading coroutine that fills it.
        AdapterUtils.replaceAdapter(menuItems, navigationMenuAdapter);
        ViewBindingUtilsKt.observeLatestLiveData(navigationViewModel.navigationItemsLiveData, coroutineScope, new NavigationMenuLoadingCoroutine(binding, navigationMenuAdapter, null));
    }
}
