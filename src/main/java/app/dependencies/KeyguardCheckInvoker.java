/*
 * Decides how to act on a login state for the bound BiometricLoginHandler. A completed login goes
 * straight to login, and so does a biometric-ready state on a secured device. Otherwise, on a
 * secured device, a state that passes hasCredentials, has a non-blank username and password, and
 * whose host is not yet enrolled starts a BiometricLoginLambda on the main dispatcher in the
 * handler's scope. Every other case does nothing.
 */
package app.dependencies;

import android.app.KeyguardManager;

import biometric.BiometricLoginHandler;
import biometric.BiometricLoginLambda;
import app.dialogs.BiometricOptInDialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.api.LoginState;
import app.api.LoginStateChecks;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class KeyguardCheckInvoker extends FunctionReferenceImpl implements Function1 {
    public KeyguardCheckInvoker(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0) {
        invoke((LoginState) p0);
        return Unit.INSTANCE;
    }

    public final void invoke(LoginState loginState) {
        Intrinsics.checkNotNullParameter(loginState, "p0");
        BiometricLoginHandler biometricLoginHandler = (BiometricLoginHandler) this.receiver;
        biometricLoginHandler.getClass();
        // The keyguard check runs on every call, so changes to the device lock since the last call
        // are seen.
        boolean isDeviceSecure = ((KeyguardManager) biometricLoginHandler.context.getSystemService("keyguard")).isKeyguardSecure();
        // Enrollment is keyed by the host as transformed by appendHost, so the same transform must
        // be used wherever hosts are added to enrolledHosts.
        String appendHost = BiometricOptInDialogFragment.appendHost(loginState.host);
        boolean contains = biometricLoginHandler.enrolledHosts.contains(appendHost);
        // Checked first, so a completed login proceeds even on a device without a secure lock
        // screen.
        if (LoginStateChecks.isLoginComplete(loginState)) {
            BiometricLoginHandler.login(biometricLoginHandler, loginState);
        } else if (isDeviceSecure) {
            if (LoginStateChecks.isBiometricReady(loginState)) {
                BiometricLoginHandler.login(biometricLoginHandler, loginState);
            } else if (LoginStateChecks.hasCredentials(loginState)) {
                String username = loginState.username;
                // e.g. on a secured device, with an incomplete login that is not biometric-ready,
                // credentials u and p for an unenrolled host launch the lambda. The same state
                // with a blank password, or with an enrolled host, does nothing.
                if (username != null && !StringsKt.isBlank(username)) {
                    String password = loginState.password;
                    if (password != null && !StringsKt.isBlank(password) && !contains) {
                        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
                        BiometricLoginLambda biometricLoginLambda = new BiometricLoginLambda(loginState, biometricLoginHandler, null);
                        // Runs on the main dispatcher in the handler's scope; this call returns
                        // without waiting for it.
                        BuildersKt.launch(biometricLoginHandler.scope, mainDispatcher, CoroutineStart.DEFAULT, biometricLoginLambda);
                    }
                }
            }
        }
    }
}
