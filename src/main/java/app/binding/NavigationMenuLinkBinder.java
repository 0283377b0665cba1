/*
 * Fills one navigation menu link row from its NavigationMenuLinkViewModel. It routes clicks on the
 * row to NavigationMenuLinkCollector, sets the title and subtitle, shows the icon only when the
 * link has a usable icon url, and applies the theme's colors, text sizes and padding. The icon url
 * decides both the icon's visibility and which padding the text container gets.
 */
package app.binding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import app.viewbinding.ViewClicks;
import ui.ImageBinding;
import app.theme.NavigationMenuTheme;
import app.theme.Padding;
import app.browser.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import ui.binding.NavigationMenuLinkBinding;

public final class NavigationMenuLinkBinder implements ViewBinder {
    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding bindingArg, ViewModel viewModelArg) {
        NavigationMenuLinkBinding binding = (NavigationMenuLinkBinding) bindingArg;
        NavigationMenuLinkViewModel viewModel = (NavigationMenuLinkViewModel) viewModelArg;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        View root = binding.rootView;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // Clicks on the whole row, not just the text, become a flow that is collected in the
        // caller's scope.
        ViewBindingUtilsKt.collectIn(FlowKt.callbackFlow(new ViewClicks(root, null)), coroutineScope, new NavigationMenuLinkCollector(viewModel, null));
        TextView textView = binding.navmenuItemTitle;
        textView.setText(viewModel.title);
        TextView textView2 = binding.navmenuItemSubtitle;
        textView2.setText(viewModel.subtitle);
        // A null subtitle hides its view with View.GONE (8), so the title fills the row alone.
        // Otherwise the view shows with View.VISIBLE (0).
        int i = viewModel.subtitle != null ? 0 : 8;
        textView2.setVisibility(i);
        ImageView imageView = binding.menuLinkIcon;
        Intrinsics.checkNotNullExpressionValue(imageView, "menuLinkIcon");
        // getIconUrl parses menuLink.icon anew on each call. Here it drives the visibility, the
        // loaded image and the padding choice.
        int j = viewModel.getIconUrl() != null ? 0 : 8;
        imageView.setVisibility(j);
        imageView.setContentDescription(viewModel.iconDescription);
        ImageBinding.bindImageUri(imageView, viewModel.getIconUrl(), null, 28);
        NavigationMenuTheme theme = viewModel.theme;
        root.setBackgroundColor(theme.linkBackgroundColor);
        // ColorStateList uses the first spec that matches. A pressed row gets linkSelectedColor,
        // and the empty spec matches every other state, giving linkColor. Swapping the order would
        // make the pressed color unreachable.
        int[][] iArr = {new int[]{android.R.attr.state_pressed}, new int[0]};

        textView.setTextColor(new ColorStateList(iArr, new int[]{theme.linkSelectedColor, theme.linkColor}));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the theme's sizes are taken as raw pixels.
        textView.setTextSize(0, theme.linkTextSize);
        textView2.setTextColor(theme.linkSecondaryColor);
        textView2.setTextSize(0, theme.linkSecondaryTextSize);
        Padding padding = viewModel.getIconUrl() != null ? theme.linkContainerPaddingIfIconVisible : theme.linkContainerPaddingIfIconNotVisible;
        LinearLayout linearLayout = binding.navMenuTextContainer;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "navMenuTextContainer");
        AppUtils.applyPadding(linearLayout, padding);
    }
}
