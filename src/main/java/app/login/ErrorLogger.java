/*
 * Function3 that logs an error through Timber.e. The second argument is cast to the message String
 * and the third to the Throwable; the first is ignored, and Unit is returned.
 */
package app.login;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import welbemex.tordelor.application.TordelorApplication;
import timber.log.Timber;

public final class ErrorLogger implements Function3 {
    @Override
    public final Object invoke(Object obj, Object str, Object th) {
        String message = (String) str;
        Throwable error = (Throwable) th;
        String tag = TordelorApplication.TAG;
        Object[] args = new Object[0];
        Timber.e(error, message, args);
        return Unit.INSTANCE;
    }
}
