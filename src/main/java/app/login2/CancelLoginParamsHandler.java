/*
 * Recognises cancel results that carry a non-blank return API and consumes them without acting, so
 * a composite dispatcher counts them as handled and logs no warning.
 */
package app.login2;

import java.util.Objects;

import kotlin.text.StringsKt;

public final class CancelLoginParamsHandler implements LoginParamsHandler {
    @Override
    public void handle(LoginParams loginParams) {
        /* nothing */
    }

    @Override
    public boolean canHandle(LoginParams loginParams) {
        return loginParams.returnApi != null
                && !StringsKt.isBlank(loginParams.returnApi)
                && Objects.equals(loginParams.loginAction, "cancel");
    }
}
