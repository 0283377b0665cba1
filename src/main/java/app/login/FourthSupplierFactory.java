/*
 * Stateless singleton Function0 that returns a new ContentBinder on every invoke. The 0 passed to
 * Lambda is its arity, matching the argument-free invoke.
 */
package app.login;

import app.binding.ContentBinder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FourthSupplierFactory extends Lambda implements Function0 {
    public static final FourthSupplierFactory INSTANCE = new FourthSupplierFactory(0);

    public FourthSupplierFactory(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new ContentBinder();
    }
}
