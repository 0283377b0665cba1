/*
 * Function0 whose invoke returns the shared NoOpTask.INSTANCE every time.
 */
package app.login;

import kotlin.jvm.functions.Function0;
import tasks.NoOpTask;

public final class EmptyTask implements Function0 {

    @Override
    public final Object invoke() {
        return NoOpTask.INSTANCE;
    }
}
