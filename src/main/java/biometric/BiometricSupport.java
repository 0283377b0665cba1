/*
 * Reports whether the device can authenticate with biometrics, asking a BiometricManager that is
 * created from the application context on first use.
 */
package biometric;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

import androidx.biometric.BiometricManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BiometricSupport {

    public final Lazy lazyManager;
    public final Context context;

    public BiometricSupport(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        final class ManagerFactory extends Lambda implements Function0 {
            public ManagerFactory() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Context context2 = BiometricSupport.this.context;
                return BiometricManager.from(context2);
            }
        }

        // The factory reads the context field only when it is first evaluated, after the
        // constructor has assigned it below.
        this.lazyManager = LazyKt.lazy(new ManagerFactory());
        Context context1 = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context1, "getApplicationContext(...)");
        this.context = context1;
    }

    public final boolean canAuthenticate() {
        Integer[] integers = new Integer[2];
        Lazy lazy = this.lazyManager;
        // Queries twice, with the authenticator masks 255 and 15, and returns true when either
        // result is 0, BiometricManager's success code. Example: results 11 and 0 give the set
        // {11, 0}, which contains 0, so the answer is true.
        integers[0] = ((BiometricManager) lazy.getValue()).canAuthenticate(255);
        integers[1] = ((BiometricManager) lazy.getValue()).canAuthenticate(15);
        return SetsKt.setOf(integers).contains(0);
    }
}
