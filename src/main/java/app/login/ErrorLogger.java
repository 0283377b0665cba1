package app.login;

import app.kotlin.Unit;
import functions.Function3;
import welbemex.tordelor.application.TordelorApplication;
import logging.AppLog;

public final class ErrorLogger implements Function3 {
    @Override
    public final Object invoke(Object obj, Object str, Object th) {
        String message = (String) str;
        Throwable error = (Throwable) th;
        String tag = TordelorApplication.TAG;
        Object[] args = new Object[0];
        AppLog.logger.error(error, message, args);
        return Unit.INSTANCE;
    }
}
