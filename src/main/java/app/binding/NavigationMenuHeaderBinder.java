/*
 * Fills a navigation menu section header from its view model and the menu theme, setting label
 * text, colours and padding. Exactly one of the label and an empty spacer is shown, depending on
 * whether a name exists. It starts no coroutine; the scope is only null-checked.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.theme.NavigationMenuTheme;
import app.theme.Padding;
import app.viewbinding.ViewBinder;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import ui.binding.CustomViewBinding;

public final class NavigationMenuHeaderBinder implements ViewBinder {

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
        CustomViewBinding binding2 = (CustomViewBinding) binding;
        NavigationMenuHeaderViewModel viewModel2 = (NavigationMenuHeaderViewModel) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding2, "binding");
        Intrinsics.checkNotNullParameter(viewModel2, "viewModel");
        TextView label = binding2.label;
        String name = viewModel2.getName();
        label.setText(name);
        NavigationMenuTheme theme = viewModel2.getTheme();
        binding2.content.setBackgroundColor(theme.getHeadingBackgroundColor());
        View sectionHeaderSpacer = binding2.sectionHeaderSpacer;
        Intrinsics.checkNotNullExpressionValue(sectionHeaderSpacer, "sectionHeaderSpacer");
        Padding padding = theme.getHeadingPadding();
        // Three times the theme's top padding: a top of 8 gives a 24-pixel minimum height, the
        // same value used below for the label's top padding.
        sectionHeaderSpacer.setMinimumHeight(padding.getTop() * 3);
        // The spacer stands in for the label when there is no heading text
        boolean hasName = !(name == null || name.length() == 0);
        // GONE (8) and VISIBLE (0) are swapped between the two views.
        sectionHeaderSpacer.setVisibility(hasName ? 8 : 0);
        label.setVisibility(hasName ? 0 : 8);
        label.setTextColor(theme.getHeadingTextColor());
        int top = padding.getTop();
        // Start and end go to left and right, so they are not mirrored in right-to-left layouts.
        label.setPadding(padding.getStart(), top * 3, padding.getEnd(), padding.getBottom());
    }
}
