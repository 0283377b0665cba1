/*
 * Stateless singleton Function0 returning a newly built BottomNavigationBinder from every invoke
 * call. Lambda receives 0 as the arity, since invoke takes no arguments.
 */
package app.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.bottomnav.BottomNavigationBinder;

public final class SeventhSupplierFactory extends Lambda implements Function0 {
    public static final SeventhSupplierFactory INSTANCE = new SeventhSupplierFactory(0);

    public SeventhSupplierFactory(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new BottomNavigationBinder();
    }
}
