/*
 * Adapts the factory's static createBiometricAuthenticationChallengeUi into a four-argument Kotlin
 * function taking a URL string, a success callback, a failure callback and a continuation, with
 * the bound receiver as the factory.
 */
package app.content.requesthandler;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class NativeHandlerFunction extends FunctionReferenceImpl implements Function4 {
    @Override  // kotlin.jvm.functions.Function4
    public final Object invoke(Object object, Object object2, Object object3, Object object4) {
        String authUrl = (String) object;
        // The arguments are cast unchecked, so callers must pass them in exactly this order and
        // these types.
        return KgoUrlContentRequestHandlerDefaultFactory.createBiometricAuthenticationChallengeUi((KgoUrlContentRequestHandlerDefaultFactory) this.receiver, authUrl, (Function1) object2, (Function1) object3, (Continuation) object4);
    }

    public NativeHandlerFunction(int i, Object object, Class cls, String str, String str2, int i2) {
        super(i, object, cls, str, str2, i2);
    }
}
