/*
 * Stateless singleton Function0 that returns a new WebViewBinder on every invoke. The 0 passed to
 * Lambda is its arity, matching the argument-free invoke.
 */
package app.login;

import app.binding.WebViewBinder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SixthSupplierFactory extends Lambda implements Function0 {
    public static final SixthSupplierFactory INSTANCE = new SixthSupplierFactory(0);

    public SixthSupplierFactory(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new WebViewBinder();
    }
}
