/*
 * Stateless singleton Function0 that builds a new NavigationMenuLinkBinder on each invoke. Lambda
 * receives 0 as the arity, since invoke takes no arguments.
 */
package app.login;

import app.binding.NavigationMenuLinkBinder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TwelfthSupplierFactory extends Lambda implements Function0 {
    public static final TwelfthSupplierFactory INSTANCE = new TwelfthSupplierFactory(0);

    public TwelfthSupplierFactory(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new NavigationMenuLinkBinder();
    }
}
