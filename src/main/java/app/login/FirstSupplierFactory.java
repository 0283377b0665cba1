/*
 * Stateless singleton Function0 that returns a new SplashViewBinder on every invoke. The 0 handed
 * to Lambda is its arity, matching the argument-free invoke.
 */
package app.login;

import app.binding.SplashViewBinder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FirstSupplierFactory extends Lambda implements Function0 {
    public static final FirstSupplierFactory INSTANCE = new FirstSupplierFactory(0);

    public FirstSupplierFactory(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new SplashViewBinder();
    }
}
