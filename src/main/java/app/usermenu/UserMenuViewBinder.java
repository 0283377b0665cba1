package app.usermenu;

import aa.i0_2;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import ui.binding.RecyclerViewBinding;
import app.recycler.RecyclerViewAdapterKt;
import app.recycler.ViewModelAdapter;
import theme.MenuStyle;
import app.viewbinding.ViewBinder;

/**
 * Binds a UserMenuViewModel to a RecyclerView that lists the menu rows.
 */
public final class UserMenuViewBinder implements ViewBinder {
    @Override
    public final p4.r_2 b() {
        return jd.a_2.a_3.a();
    }

    @Override
    public final void bindView(i0_2 coroutineScope, b2.a_2 binding, ViewModel viewModel) {
        RecyclerViewBinding menuBinding = (RecyclerViewBinding) binding;
        // binding must be a RecyclerViewBinding and viewModel a UserMenuViewModel, or these casts
        // fail.
        UserMenuViewModel menuViewModel = (UserMenuViewModel) viewModel;
        // A new factory is made for each bind, so the adapter is built with this call's scope.
        UserMenuParametersFactory parametersFactory = new UserMenuParametersFactory(coroutineScope);
        // Resolve the adapter from this component's scope, or from the root scope otherwise
        ViewModelAdapter adapter = (ViewModelAdapter) ((Object) this instanceof jd.b_2 ? ((jd.b_2) (Object) this).a()
                : ((sd.b_2) jd.a_2.a_3.a().a).b).a(parametersFactory, r9.u_2.a(ViewModelAdapter.class));
        RecyclerView root = menuBinding.rootView;
        RecyclerViewAdapterKt.attachAdapter(root, adapter);
        adapter.setItems(menuViewModel.items);
        MenuStyle theme = menuViewModel.theme;
        // A null theme passes null for both the background and the tint.
        root.setBackground(theme != null ? theme.background : null);
        f5.b_2.t(root, theme != null ? theme.backgroundTint : null);
        // The menu title becomes the list's content description.
        root.setContentDescription(menuViewModel.description);
    }
}
