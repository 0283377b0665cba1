/*
 * Stateless singleton Function0 returning a newly built InternalBrowserBinder from every invoke
 * call. Lambda receives 0 as the arity, since invoke takes no arguments.
 */
package app.login;

import app.binding.InternalBrowserBinder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FifthSupplierFactory extends Lambda implements Function0 {
    public static final FifthSupplierFactory INSTANCE = new FifthSupplierFactory(0);

    public FifthSupplierFactory(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new InternalBrowserBinder();
    }
}
