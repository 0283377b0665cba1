/*
 * Dispatches a LoginParams to the first delegate, in list order, whose canHandle accepts it, and
 * logs a warning listing the parameter values when none does. Order matters because predicates
 * overlap: a "login" action with a non-blank return API satisfies both the login-action and
 * return-API handlers, so whichever comes first in the list wins.
 */
package app.login2;

import java.util.List;

import timber.log.Timber;

import kotlin.text.StringsKt;

/**
 * Handles LoginParams with one of delegates.
 */
public final class CompositeLoginParamsHandler implements LoginParamsHandler {
    static {
        StringsKt.take("CompositeLoginParamsHandler", 23);
    }

    public final List<LoginParamsHandler> handlers;

    @SuppressWarnings("unchecked")
    public CompositeLoginParamsHandler(final List<? extends LoginParamsHandler> handlers) {
        // The list reference is kept as passed, so later changes to the caller's list change
        // dispatch.
        this.handlers = (List<LoginParamsHandler>) handlers;
    }

    @Override
    public void handle(LoginParams loginParams) {
        LoginParamsHandler handler = findHandler(loginParams);
        if (handler != null) {
            handler.handle(loginParams);
        } else {
            final String message = "Cannot find LoginParamsHandler to handle "
                    + "LoginParams(isSuccess=" + loginParams.isSuccess
                    + ",loginAction='" + loginParams.loginAction
                    + "', authority='" + loginParams.authority
                    + "',loginUrlSuccessOrFailure=" + loginParams.loginUrlSuccessOrFailure
                    + ",refererUrl=" + loginParams.refererUrl
                    + ", loginFromUrl=" + loginParams.loginFromUrl + ")";
            Timber.w(message);
        }
    }

    @Override
    public boolean canHandle(LoginParams loginParams) {
        return findHandler(loginParams) != null;
    }

    /**
     * Scans linearly and returns null for an empty list or when no delegate matches; both handle
     * and canHandle rely on that null.
     */
    public LoginParamsHandler findHandler(LoginParams loginParams) {
        for (LoginParamsHandler handler : handlers) {
            if (handler.canHandle(loginParams)) {
                return handler;
            }
        }
        return null;
    }
}
