/*
 * Entry content request handler for login URLs. It holds the login referrer repository. It builds
 * the composite of login handlers lazily, through LoginContentRequestHandlersProvider, on first
 * use. Acceptance and handling are both delegated to that composite. The composite's referrer
 * properties read the repository back through this router, so the router and its handlers share
 * one referrer source.
 */
package tordelor.login;

import android.content.Context;

import kotlin.jvm.functions.Function4;

import app.content.ContentRequest;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

import login.LoginReferrerRepository;

import app.login2.LoginParamsHandler;

import app.handler.ContentRequestHandler;

import app.content.pipeline.ContentRequestResult;

public final class LoginContentRequestRouter implements ContentRequestHandler {
    public final LoginReferrerRepository loginReferrerRepository;
    public final Lazy handler$delegate;

    public LoginContentRequestRouter(
            final Context context,
            final CoroutineScope coroutineScope,
            final Function0 createWebContentHttpUrlSchemeContentRequestHandler,
            final LoginParamsHandler loginParamsHandler,
            final ExternalLoginContentPresenter externalLoginContentPresenter,
            final Function4 loginUrlFetcher,
            final Flow topNavigationBarThemeBackgroundColor,
            final LoginReferrerRepository loginReferrerRepository) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(createWebContentHttpUrlSchemeContentRequestHandler, "createWebContentHttpUrlSchemeContentRequestHandler");
        Intrinsics.checkNotNullParameter(loginParamsHandler, "loginParamsHandler");
        Intrinsics.checkNotNullParameter(topNavigationBarThemeBackgroundColor, "topNavigationBarThemeBackgroundColor");
        Intrinsics.checkNotNullParameter(loginReferrerRepository, "loginReferrerRepository");
        // Assigned before the Lazy is created. The provider receives this router, and its referrer
        // properties later read this field.
        this.loginReferrerRepository = loginReferrerRepository;
        // Passing this from the constructor works because the provider does not run until the
        // first getValue, after construction.
        this.handler$delegate = LazyKt.lazy(new LoginContentRequestHandlersProvider(loginParamsHandler, this, context, coroutineScope, loginUrlFetcher, createWebContentHttpUrlSchemeContentRequestHandler, externalLoginContentPresenter, topNavigationBarThemeBackgroundColor));    }

    @Override
    public final boolean canHandleContentRequest(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        // Checking validity first means an invalid URL never triggers building the handler
        // composite.
        return contentRequest.kgoUrl.isValid() &&
                ((ContentRequestHandler) this.handler$delegate.getValue()).canHandleContentRequest(contentRequest);
    }

    @Override
    public final ContentRequestResult handleContentRequest(ContentRequest contentRequest) {
        // The referrer is read before delegation. Handlers then read it again through their own
        // properties.
        loginReferrerRepository.getLoginReferrerUrl();
        // The first call to handle or check builds the composite. Later calls reuse it.
        return ((ContentRequestHandler) this.handler$delegate.getValue()).handleContentRequest(contentRequest);
    }
}
