/*
 * Content request handler for login URLs whose plain form starts with the app's login prefix. It
 * turns the request URL's query parameters into LoginParams and passes them to a
 * LoginParamsHandler. The referrer URL is pulled from the supplied property at handling time
 * rather than at construction.
 */
package tordelor.login;

import helpers.Builders;


import app.login.LoginConstants;

import app.content.ContentRequest;

import app.web.WebViewHost;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import timber.log.Timber;

import app.login2.LoginParams;
import app.login2.LoginParamsHandler;

import app.handler.ContentRequestHandler;

import app.content.pipeline.ContentRequestResult;

public final class AppPackageSchemeLoginContentRequestHandler implements ContentRequestHandler {
    public final LoginParamsHandler loginParamsHandler;
    public final Function0<WebViewHost> kgoUrlProvider;

    static {
        // Log tag, limited to 23 characters
        StringsKt.take("AppPackageSchemeLoginKgoUrlContentRequestHandler", 23);
    }

    /**
     * The referrer provider is not null-checked, so a null one only fails when
     * handleContentRequest invokes it.
     */
    public AppPackageSchemeLoginContentRequestHandler(LoginParamsHandler loginParamsHandler,
            AppLoginReferrerUrlProperty kgoUrlProvider) {
        Intrinsics.checkNotNullParameter(loginParamsHandler, "loginParamsHandler");
        this.loginParamsHandler = loginParamsHandler;
        this.kgoUrlProvider = kgoUrlProvider;
    }

    @Override
    public final boolean canHandleContentRequest(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        WebViewHost kgoUrl = contentRequest.kgoUrl;
        String plainUrl;
        // All three checks must pass, and they short-circuit. An invalid URL skips plainUrl, and a
        // null plainUrl skips the prefix test. The prefix match is case-sensitive because
        // ignoreCase is false.
        boolean canHandle = kgoUrl.isValid()
                && (plainUrl = kgoUrl.plainUrl()) != null
                && StringsKt.startsWith(plainUrl, LoginConstants.PLAIN_URL_NO_TABS, false);
        Timber.d("canHandleContentRequest: " + canHandle);
        return canHandle;
    }

    @Override
    public final ContentRequestResult handleContentRequest(ContentRequest contentRequest) {
        // Read per request, so a referrer set after construction is still picked up.
        WebViewHost loginReferrerUrl = kgoUrlProvider.invoke();
        WebViewHost kgoUrl = contentRequest.kgoUrl;
        Intrinsics.checkNotNullParameter(kgoUrl, "kgoUrl");
        // Query parameters and the current referrer are combined into one LoginParams value before
        // dispatch.
        LoginParams loginParams = LoginParams.Companion.parse(Builders.queryParameters(kgoUrl), loginReferrerUrl);
        loginParamsHandler.handle(loginParams);
        // Dropped is returned after every dispatch, whatever the parsed parameters contain.
        return ContentRequestResult.Dropped.INSTANCE;
    }
}
