/*
 * Stateless singleton Function0 that returns a new ToolbarViewModelBinder on every invoke. The 0
 * passed to Lambda is its arity, matching the argument-free invoke.
 */
package app.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import toolbar.ToolbarViewModelBinder;

public final class SecondSupplierFactory extends Lambda implements Function0 {
    public static final SecondSupplierFactory INSTANCE = new SecondSupplierFactory(0);

    public SecondSupplierFactory(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new ToolbarViewModelBinder();
    }
}
