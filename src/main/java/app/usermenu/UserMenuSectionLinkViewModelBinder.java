/*
 * Binds a UserMenuSectionLinkViewModel to a link row. When a style is set, it applies theme
 * colors, padding and text sizes. It shows the heading space for expandable links, runs the row's
 * onClick on each container click, and fills in the icon, label and subtitle. Whether iconUrl is
 * null decides both the icon's visibility and which padding the text gets.
 */
package app.usermenu;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import databinding.UserMenuSectionLinkViewModelBinding;

import app.browser.AppUtils;

import theme.Theme;

import ui.ImageBinding;

import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import app.viewbinding.ViewClicks;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class UserMenuSectionLinkViewModelBinder implements ViewBinder {
    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel model) {
        UserMenuSectionLinkViewModelBinding binding = (UserMenuSectionLinkViewModelBinding) viewBinding;
        UserMenuSectionLinkViewModel viewModel = (UserMenuSectionLinkViewModel) model;
        String iconUrl = viewModel.iconUrl;
        TextView subtitle = binding.userMenuSectionLinkSubtitle;
        TextView label = binding.userMenuSectionLinkLabel;
        View container = binding.userMenuSectionLinkContainer;
        View headingSpace = binding.userMenuSectionLinkHeadingSpace;
        Theme style = viewModel.style;
        // With no style, the row keeps the colors, padding and sizes it already had.
        if (style != null) {
            headingSpace.setBackgroundColor(style.backgroundColor);
            container.setBackgroundColor(style.dividerColor);
            LinearLayout textContainer = binding.navMenuTextContainer;
            AppUtils.applyPadding(textContainer, iconUrl != null ? style.paddingWithIcon : style.paddingWithoutIcon);
            // ColorStateList states are matched in order: the pressed state gets pressedTextColor,
            // and the empty state set matches everything else and gets textColor. With the rows
            // swapped, the pressed color would never show.
            label.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, new int[0]},
                    new int[]{style.pressedTextColor, style.textColor}));
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so both text sizes are taken as raw pixels.
            label.setTextSize(0, style.labelTextSize);
            subtitle.setTextColor(style.subtitleColor);
            subtitle.setTextSize(0, style.subtitleTextSize);
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so the heading space takes room only for
        // expandable links.
        headingSpace.setVisibility(viewModel.isExpandable ? 0 : 8);
        ViewBindingUtilsKt.collectIn(FlowKt.callbackFlow(new ViewClicks(container, null)), coroutineScope,
                new UserMenuSectionLinkBindJob(viewModel, null));
        ImageView icon = binding.userMenuSectionLinkIcon;
        // A null iconUrl hides the icon, although bindImageUri is still called with it below.
        icon.setVisibility(iconUrl != null ? 0 : 8);
        icon.setContentDescription(viewModel.contentDescription);
        ImageBinding.bindImageUri(icon, iconUrl, null, 28);
        label.setText(viewModel.label);
        String subtitleText = viewModel.subtitle;
        subtitle.setText(subtitleText);
        // A null subtitle hides its view, leaving only the label in the row.
        subtitle.setVisibility(subtitleText == null ? 8 : 0);
    }
}
