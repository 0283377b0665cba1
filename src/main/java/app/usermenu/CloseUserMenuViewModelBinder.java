package app.usermenu;

import aa.i0_2;
import aa.z_2;

import android.view.View;

import androidx.lifecycle.ViewModel;

import ui.binding.TextViewBinding;

import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import app.viewbinding.ViewClicks;

public final class CloseUserMenuViewModelBinder implements ViewBinder {
    @Override
    public final p4.r_2 b() {
        return jd.a_2.a_3.a();
    }

    @Override
    public final void bind(i0_2 coroutineScope, b2.a_2 viewBinding, ViewModel model) {
        TextViewBinding binding = (TextViewBinding) viewBinding;
        CloseUserMenuViewModel viewModel = (CloseUserMenuViewModel) model;
        View label = binding.label;
        // The title is set only as the content description, so it is spoken by accessibility
        // services but not shown as text.
        label.setContentDescription(viewModel.title);
        // Every click on the label runs onClick through CloseUserMenuBindJob.
        ViewBindingUtilsKt.collectIn(z_2.f(new ViewClicks(label, null)), coroutineScope, new CloseUserMenuBindJob(viewModel, null));
    }
}
