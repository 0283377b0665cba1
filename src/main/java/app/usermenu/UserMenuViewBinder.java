/*
 * Binds a UserMenuViewModel to a RecyclerView-rooted binding. It obtains a ViewModelAdapter from
 * Koin, parameterised by the caller's coroutine scope and the row configs, attaches the adapter to
 * the list and loads the view model's items into it. It then applies the theme and the
 * accessibility text. bindView expects exactly these binding and view model types and fails with
 * ClassCastException otherwise.
 */
package app.usermenu;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ui.binding.RecyclerViewBinding;
import app.recycler.RecyclerViewAdapterKt;
import app.recycler.ViewModelAdapter;
import theme.Theme;
import app.viewbinding.ViewBinder;

import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineScope;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class UserMenuViewBinder implements ViewBinder {
    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bindView(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
        RecyclerViewBinding menuBinding = (RecyclerViewBinding) binding;
        UserMenuViewModel menuViewModel = (UserMenuViewModel) viewModel;
        UserMenuParametersFactory parametersFactory = new UserMenuParametersFactory(coroutineScope);
        // Resolve the adapter from this component's scope, or from the root scope otherwise
        ViewModelAdapter adapter = (ViewModelAdapter) ((Object) this instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) this).getScope()
                : getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(ViewModelAdapter.class), null, parametersFactory);
        RecyclerView root = menuBinding.rootView;
        RecyclerViewAdapterKt.attachAdapter(root, adapter);
        adapter.setItems(menuViewModel.items);
        Theme theme = menuViewModel.theme;
        // A null theme clears both the background and its tint instead of leaving values from an
        // earlier bind on the view.
        root.setBackground(theme != null ? theme.background : null);
        ViewCompat.setBackgroundTintList(root, theme != null ? theme.backgroundTint : null);
        // The menu title becomes the list's content description for accessibility services.
        root.setContentDescription(menuViewModel.description);
    }
}
