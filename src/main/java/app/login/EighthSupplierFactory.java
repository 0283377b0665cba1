/*
 * Stateless singleton Function0 that returns a new InternalBrowserControlBinder on every invoke.
 * The 0 passed to Lambda is its arity, matching the argument-free invoke.
 */
package app.login;

import app.binding.InternalBrowserControlBinder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EighthSupplierFactory extends Lambda implements Function0 {
    public static final EighthSupplierFactory INSTANCE = new EighthSupplierFactory(0);

    public EighthSupplierFactory(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new InternalBrowserControlBinder();
    }
}
