package biometric;

import aa.w0_2;

import android.content.Context;

import functions.Function0;

import app.kotlin.i_2;

import q.BiometricManager;

import r9.Intrinsics;
import r9.Lambda;

public final class BiometricSupport {

    public final i_2 lazyManager;
    public final Context context;

    public BiometricSupport(Context context) {
        Intrinsics.e(context, "context");

        // Reads the context field, which is assigned only after this factory is handed over, so it
        // must not run inside the constructor.
        final class ManagerFactory extends Lambda implements Function0 {
            public ManagerFactory() {
                super(0);
            }

            @Override
            public final Object c() {
                Context context2 = BiometricSupport.this.context;
                return new BiometricManager(new BiometricManager.DefaultInjector(context2));
            }
        }

        this.lazyManager = w0_2.v(new ManagerFactory());
        Context context1 = context.getApplicationContext();
        Intrinsics.d(context1, "getApplicationContext(...)");
        this.context = context1;
    }

    /**
     * True when at least one of the two authenticator checks reports 0; both checks always run.
     */
    public final boolean canAuthenticate() {
        Integer[] integers = new Integer[2];
        i_2 lazy = this.lazyManager;
        integers[0] = ((BiometricManager) lazy.getValue()).a(255);
        integers[1] = ((BiometricManager) lazy.getValue()).a(15);
        return w0_2.D(integers).contains(0);
    }
}
