/*
 * Stateless singleton Function0 that creates a fresh SearchViewBinder each time invoke runs. The 0
 * given to Lambda is the arity of that no-argument invoke.
 */
package app.login;

import app.binding.SearchViewBinder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TenthSupplierFactory extends Lambda implements Function0 {
    public static final TenthSupplierFactory INSTANCE = new TenthSupplierFactory(0);

    public TenthSupplierFactory(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new SearchViewBinder();
    }
}
