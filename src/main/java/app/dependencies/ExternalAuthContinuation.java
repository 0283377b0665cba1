/*
 * A suspending provider of the key for an external authentication request, built from the login
 * payload the session controller currently holds. It turns the payload's external login token URL
 * into a WebViewHost through HttpRequestFactory and pairs it with the authority. The body never
 * suspends and returns either the key or null.
 */
package app.dependencies;

import app.api.Authentication;
import app.api.ContentPayload;
import kotlin.ResultKt;
import kotlin.Unit;
import app.login.AuthRequestConfig;
import app.web.WebViewHost;
import app.web.HttpRequestFactory;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

/* compiled from: EntryPointDependenciesImpl.kt */
@DebugMetadata(c = "welbemex.tordelor.dependencies.EntryPointDependenciesImpl$externalAuthenticationHandler$2$1", f = "EntryPointDependenciesImpl.kt", l = {}, m = "invokeSuspend")
public final class ExternalAuthContinuation extends SuspendLambda implements Function1<Continuation<? super AuthRequestConfig.AuthRequestKey>, Object> {
    public final EntryPointDependenciesImpl this$0;

    public ExternalAuthContinuation(EntryPointDependenciesImpl entryPointDependenciesImpl, Continuation<? super ExternalAuthContinuation> continuation) {
        super(1, (Continuation) continuation);
        this.this$0 = entryPointDependenciesImpl;
    }

    @Override
    public final Object invoke(Continuation<? super AuthRequestConfig.AuthRequestKey> continuation) {
        // Each call runs a fresh instance bound to the given continuation, so this instance's own
        // continuation is not used for the work.
        return new ExternalAuthContinuation(this.this$0, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ContentPayload value = (ContentPayload) this.this$0.getSessionController().currentLoginPayload.stateFlow.getValue();
        AuthRequestConfig.AuthRequestKey authRequestKey = null;
        Authentication authentication = value != null ? value.authentication : null;
        String str = authentication != null ? authentication.externalLoginTokenUrl : null;
        // Calling getClass on INSTANCE only checks the singleton for null before the static create
        // call.
        HttpRequestFactory.INSTANCE.getClass();
        WebViewHost httpRequestCreate = HttpRequestFactory.create(str);
        String str2 = authentication != null ? authentication.authority : null;
        // Null is returned when there is no payload, no authentication, no authority, or when
        // create yields null.
        if (httpRequestCreate != null && str2 != null) {
            authRequestKey = new AuthRequestConfig.AuthRequestKey(str2, httpRequestCreate);
        }
        return authRequestKey;
    }
}
