/*
 * Handles login or logout results that name a non-blank return API. It builds a navigation target
 * from that API and hands it, together with the chosen success or failure URL, to the injected
 * navigator. The origin page and referer are URL-encoded and appended as query parameters along
 * the way.
 */
package app.login2;

import kotlin.collections.SetsKt;

import android.content.Context;

import app.dependencies.LoginUrlHandler;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.util.UrlUtils;

import app.web.WebViewHost;
import app.web.HttpRequestFactory;

import kotlin.text.StringsKt;

public final class ReturnApiParamsHandler implements LoginParamsHandler {
    public final Function2<String, String, Unit> navigator;

    public ReturnApiParamsHandler(final Context context,
            final LoginUrlHandler navigator) {
        this.navigator = navigator;
        context.getApplicationContext();
    }

    @Override
    public void handle(LoginParams loginParams) {
        final WebViewHost httpRequest = HttpRequestFactory.parse(loginParams.returnApi);
        // An unparseable return API, or a URL that fails to build below, ends handling silently
        // with no navigation and no user feedback.
        if (httpRequest == null) {
            return;
        }
        final String fromUrl = loginParams.loginFromUrl != null
                ? UrlUtils.encode(loginParams.loginFromUrl)
                : null;
        // Each parameter is added only when its source field was set; absent ones are omitted
        // rather than sent empty.
        if (fromUrl != null) {
            httpRequest.addQueryParameter("_kgologin_from_url", fromUrl);
        }
        final String refererUrl = loginParams.refererUrl != null
                ? UrlUtils.encode(loginParams.refererUrl)
                : null;
        if (refererUrl != null) {
            httpRequest.addQueryParameter("_kgologin_referer_url", refererUrl);
        }
        final String url = httpRequest.buildUrl();
        if (url == null) {
            return;
        }
        navigator.invoke(url, loginParams.loginUrlSuccessOrFailure);
    }

    @Override
    public boolean canHandle(final LoginParams loginParams) {
        return loginParams.returnApi != null
                && !StringsKt.isBlank(loginParams.returnApi)
                && SetsKt.setOf(new String[]{"login", "logout"})
                        .contains(loginParams.loginAction);
    }
}
