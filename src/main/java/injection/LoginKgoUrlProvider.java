package injection;

import app.web.WebViewHost;

import kotlin.jvm.functions.Function0;

/**
 * Gives the page an external login starts from (or null), which TabLoginActivity's login address
 * carries as its referrer. The container hands it to ExternalLoginContentPresenter.
 */
public interface LoginKgoUrlProvider extends Function0<WebViewHost> {
}
