/*
 * Lazy initializer for LoginContentRequestRouter. Each invoke builds the four login handlers and
 * wraps them in one CompositeContentRequestHandler. The handlers are listed in this order: app
 * package scheme, cached token, internal login URL, external login URL. Both referrer properties
 * point back at the router, so each handler reads the repository's current referrer when it
 * handles a request. The external handler shares the injected presenter, so its single-login gate
 * spans every request routed here.
 */
package tordelor.login;

import android.content.Context;

import kotlin.jvm.functions.Function4;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

import app.login.biometric.BiometricAuthenticationChallengeUi;

import app.login2.LoginParamsHandler;

import app.content.handler.CompositeContentRequestHandler;
import app.handler.ContentRequestHandler;

public final class LoginContentRequestHandlersProvider extends Lambda implements Function0 {
    public final LoginParamsHandler loginParamsHandler;
    /**
     * The router whose loginReferrerRepository both referrer properties read.
     */
    public final LoginContentRequestRouter loginContentRequestHandler;
    public final Context context;
    public final CoroutineScope coroutineScope;
    public final Function4<String, Function1<? super String, Unit>, Function1<? super String, Unit>, Continuation<? super BiometricAuthenticationChallengeUi>, Object> loginUrlFetcher;
    public final Function0<ContentRequestHandler> webContentHandlerProvider;
    public final ExternalLoginContentPresenter presenter;
    public final Flow<Integer> topNavigationBarThemeBackgroundColor;

    public LoginContentRequestHandlersProvider(LoginParamsHandler loginParamsHandler, LoginContentRequestRouter loginContentRequestRouter, Context context, CoroutineScope coroutineScope, Function4 loginUrlFetcher, Function0 webContentHandlerProvider, ExternalLoginContentPresenter presenter, Flow flow) {
        super(0);
        this.loginParamsHandler = loginParamsHandler;
        this.loginContentRequestHandler = loginContentRequestRouter;
        this.context = context;
        this.coroutineScope = coroutineScope;
        // Cast to the concrete function type, unchecked. A mismatched function only fails when the
        // cached-token handler calls it.
        this.loginUrlFetcher = (Function4<String, Function1<? super String, Unit>, Function1<? super String, Unit>, Continuation<? super BiometricAuthenticationChallengeUi>, Object>) (Function4) loginUrlFetcher;
        this.webContentHandlerProvider = webContentHandlerProvider;
        this.presenter = presenter;
        this.topNavigationBarThemeBackgroundColor = flow;
    }

    @Override
    public final Object invoke() {
        // The router is the property receiver, so get goes through the router's repository at call
        // time rather than capturing a URL now.
        AppPackageSchemeLoginContentRequestHandler externalLoginKgoUrlContentRequestHandler = new AppPackageSchemeLoginContentRequestHandler(this.loginParamsHandler, new AppLoginReferrerUrlProperty(this.loginContentRequestHandler, LoginContentRequestRouter.class, "loginReferrerUrl", "getLoginReferrerUrl()Lmodolabs/tordelor/kgourl/KgoUrl;", 0));

        // The list order is the order CompositeContentRequestHandler receives. The internal and
        // external handlers accept disjoint URLs through their isInternalLoginUrl tests.
        List list = CollectionsKt.listOf(new ContentRequestHandler[] {
                externalLoginKgoUrlContentRequestHandler,
                new CachedTokenLoginKgoUrlContentRequestHandler(this.context, this.coroutineScope, this.loginParamsHandler, this.loginUrlFetcher),
                new InternalLoginKgoUrlContentRequestHandler(
                        this.webContentHandlerProvider,
                        new InternalLoginReferrerUrlProperty(
                                this.loginContentRequestHandler,
                                LoginContentRequestRouter.class,
                                "loginReferrerUrl",
                                "getLoginReferrerUrl()Lmodolabs/tordelor/kgourl/KgoUrl;",
                                0
                        )
                ),
                new ExternalLoginKgoUrlContentRequestHandler(
                        this.presenter,
                        this.context,
                        this.topNavigationBarThemeBackgroundColor
                )
        });
        // Every invoke makes new handler instances, so the router's Lazy ensures only one set
        // exists.
        return new CompositeContentRequestHandler(list);
    }
}
