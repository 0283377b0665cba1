/*
 * Function0 that decrements a shared AtomicInteger and runs onComplete only on the call that
 * reaches exactly 0. E.g. starting at 3, the third call fires it; later calls go negative and
 * never fire it again. A null onComplete is skipped.
 */
package app.login;

import kotlin.jvm.functions.Function0;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Unit;
import app.dependencies.ClearAppConfigAction;

public final class CountdownCompletion implements Function0 {
    public final AtomicInteger remaining;
    public final Function0 onComplete;

    public CountdownCompletion(AtomicInteger atomicInteger, ClearAppConfigAction closeReactApplication) {
        this.remaining = atomicInteger;
        this.onComplete = closeReactApplication;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        if (this.remaining.decrementAndGet() == 0) {
            Function0 function0 = this.onComplete;
            if (function0 != null) {
                function0.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
