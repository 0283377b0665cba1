/*
 * Binds a UserMenuHeadingViewModel to a section heading. When a theme is set, it colors the spacer
 * and title, sizes the spacer to the padding's top value and pads the title. Both views are shown
 * or hidden according to whether a title exists.
 */
package app.usermenu;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import ui.binding.ViewWithTextBinding;

import app.browser.AppUtils;

import app.theme.Padding;
import theme.Theme;

import app.viewbinding.ViewBinder;

import kotlinx.coroutines.CoroutineScope;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class UserMenuHeadingViewModelBinder implements ViewBinder {
    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel model) {
        ViewWithTextBinding binding = (ViewWithTextBinding) viewBinding;
        UserMenuHeadingViewModel viewModel = (UserMenuHeadingViewModel) model;
        View spacer = binding.userMenuSectionHeadingSpacer;
        TextView heading = binding.userMenuSectionHeadingTitle;
        Theme theme = viewModel.theme;
        // With no theme, the views keep whatever colors and padding they already had.
        if (theme != null) {
            int backgroundColor = theme.backgroundColor;
            spacer.setBackgroundColor(backgroundColor);
            Padding padding = theme.padding;
            spacer.setMinimumHeight(padding.top);
            heading.setTextColor(theme.headingTextColor);
            AppUtils.applyPadding(heading, padding);
            heading.setBackgroundColor(backgroundColor);
        }
        String title = viewModel.title;
        // 0 and 8 are View.VISIBLE and View.GONE, so a null title hides both spacer and heading
        // and an empty heading takes no space.
        spacer.setVisibility(title != null ? 0 : 8);
        heading.setText(title);
        heading.setVisibility(title == null ? 8 : 0);
    }
}
