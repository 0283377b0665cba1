package biometric;

import app.api.LoginState;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine that KeyguardCheckInvoker launches on the main thread for a sign-in whose token
 * is not kept yet: it offers to keep it behind the biometric prompt
 * ({@link BiometricLoginHandler#offerBiometricLogin}).
 */
public final class BiometricLoginLambda implements Function2<Object, Object, Object> {
    private final LoginState loginState;
    private final BiometricLoginHandler handler;

    /** The continuation argument is the form Kotlin's suspend lambdas take; a new coroutine passes null. */
    public BiometricLoginLambda(LoginState loginState, BiometricLoginHandler handler, Continuation<?> continuation) {
        this.loginState = loginState;
        this.handler = handler;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object scope, Object continuation) {
        return handler.offerBiometricLogin(loginState, (Continuation<? super kotlin.Unit>) continuation);
    }
}
