/*
 * Stateless singleton Function0 that builds a fresh NavigationMenuHeaderBinder each time invoke
 * runs. The 0 given to Lambda is the arity of that no-argument invoke.
 */
package app.login;

import app.binding.NavigationMenuHeaderBinder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EleventhSupplierFactory extends Lambda implements Function0 {
    public static final EleventhSupplierFactory INSTANCE = new EleventhSupplierFactory(0);

    public EleventhSupplierFactory(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new NavigationMenuHeaderBinder();
    }
}
