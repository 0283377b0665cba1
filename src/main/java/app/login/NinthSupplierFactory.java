/*
 * Stateless singleton Function0 that builds a new NavigationMenuBinder3 on every invoke. The 0
 * handed to Lambda is the arity of the no-argument invoke.
 */
package app.login;

import app.binding.NavigationMenuBinder3;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NinthSupplierFactory extends Lambda implements Function0 {
    public static final NinthSupplierFactory INSTANCE = new NinthSupplierFactory(0);

    public NinthSupplierFactory(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new NavigationMenuBinder3();
    }
}
