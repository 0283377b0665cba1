/*
 * Binds a CloseUserMenuViewModel to a TextViewBinding. The label gets the title as its content
 * description, and its clicks become a flow collected in the given scope, with each click running
 * a CloseUserMenuBindJob.
 */
package app.usermenu;

import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import ui.binding.TextViewBinding;

import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import app.viewbinding.ViewClicks;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class CloseUserMenuViewModelBinder implements ViewBinder {
    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel model) {
        // The caller must pair this binder with a TextViewBinding and a CloseUserMenuViewModel;
        // any other type fails these casts with ClassCastException.
        TextViewBinding binding = (TextViewBinding) viewBinding;
        CloseUserMenuViewModel viewModel = (CloseUserMenuViewModel) model;
        View label = binding.label;
        label.setContentDescription(viewModel.title);
        ViewBindingUtilsKt.collectIn(FlowKt.callbackFlow(new ViewClicks(label, null)), coroutineScope, new CloseUserMenuBindJob(viewModel, null));
    }
}
