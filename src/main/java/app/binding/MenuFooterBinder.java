/*
 * Fills the footer TextView from a MenuFooterViewModel and wires its clicks to
 * FooterLinkCoroutine. bind casts the binding and view model to the footer types, so any other
 * pair throws ClassCastException. Clicks become a callback flow, which is collected in the
 * caller's scope through collectIn.
 */
package app.binding;

import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import app.viewbinding.ViewClicks;
import ui.binding.NavigationMenuFooterBinding;

/**
 * Binds the navigation menu footer text and opens its link on click
 */
public final class MenuFooterBinder implements ViewBinder {

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
        NavigationMenuFooterBinding footerBinding = (NavigationMenuFooterBinding) binding;
        MenuFooterViewModel footerViewModel = (MenuFooterViewModel) viewModel;
        TextView text = footerBinding.footer;
        text.setBackgroundColor(footerViewModel.theme.backgroundColor);
        // footerText may be null, which a TextView shows as empty text.
        text.setText(footerViewModel.footerText);
        text.setTextColor(footerViewModel.textColor);
        // Only a footer with a URL is clickable, matching the link color chosen in the view model.
        text.setClickable(footerViewModel.clickable);

        Flow clicks = FlowKt.callbackFlow(new ViewClicks(text, null));

        // A null continuation is passed because this instance only serves as the template that
        // create copies for each click.
        FooterLinkCoroutine consumer = new FooterLinkCoroutine(footerViewModel, null);
        ViewBindingUtilsKt.collectIn(clicks, coroutineScope, consumer);
    }
}
