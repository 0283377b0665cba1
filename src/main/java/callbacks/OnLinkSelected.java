package callbacks;

import app.web.WebViewHost;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Opens an address chosen in the user menu.
 */
public interface OnLinkSelected extends Function1<WebViewHost, Unit> {
}
