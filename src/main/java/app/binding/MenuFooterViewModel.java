/*
 * Derives the footer's display values once, at construction, from a ThemedMenuFooter: HTML text
 * turned into styled text, a clickable flag and the matching text color. The navigation callback
 * is stored for FooterLinkCoroutine, which calls it with the request built from the URL.
 */
package app.binding;

import android.text.Html;
import android.text.Spanned;

import androidx.lifecycle.ViewModel;

import app.api.VersionModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.web.WebViewHost;

/**
 * Bind data for the navigation menu footer
 */
public final class MenuFooterViewModel extends ViewModel {

    public final Function1<WebViewHost, Unit> onNavigate;
    public final boolean clickable;
    public final Spanned footerText;
    public final FooterTheme theme;
    public final VersionModel footerData;
    public final int textColor;

    public MenuFooterViewModel(ThemedMenuFooter footer, Function1<? super WebViewHost, Unit> onNavigate) {
        this.onNavigate = (Function1) onNavigate;
        this.footerData = footer.menuFooter;
        this.theme = footer.theme;

        // Null text stays null rather than being parsed; compact mode separates block elements
        // with single line breaks.
        this.footerText = this.footerData.text != null ? Html.fromHtml(this.footerData.text, Html.FROM_HTML_MODE_COMPACT) : null;

        this.clickable = this.footerData.url != null;

        // Example: a footer with a URL gets theme.linkColor and one without gets theme.textColor,
        // so link styling follows clickability.
        this.textColor = this.clickable ?
                theme.linkColor :
                theme.textColor;
    }
}
