package app.binding;

import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import container.Scope;
import coroutines.CoroutineUtilsKt;
import di.ServiceComponent;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import app.viewbinding.ViewClicks;
import ui.binding.NavigationMenuFooterBinding;

/**
 * Binds the navigation menu footer text and opens its link on click
 */
public final class MenuFooterBinder implements ViewBinder {

    @Override
    public final Scope getScope() {
        return ServiceComponent.Defaults.getScope();
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
        NavigationMenuFooterBinding footerBinding = (NavigationMenuFooterBinding) binding;
        MenuFooterViewModel footerViewModel = (MenuFooterViewModel) viewModel;
        TextView text = footerBinding.footer;
        text.setBackgroundColor(footerViewModel.theme.backgroundColor);
        text.setText(footerViewModel.footerText);
        text.setTextColor(footerViewModel.textColor);
        // Clickability follows whether a URL exists. The click handler also checks the URL before
        // navigating.
        text.setClickable(footerViewModel.clickable);

        // A new click flow is created on every bind, and its collection is tied to coroutineScope.
        Flow clicks = CoroutineUtilsKt.toFlow(new ViewClicks(text, null));

        FooterLinkCoroutine consumer = new FooterLinkCoroutine(footerViewModel, null);
        ViewBindingUtilsKt.collectIn(clicks, coroutineScope, consumer);
    }
}
