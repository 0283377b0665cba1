/*
 * Function0 that returns AppConfig.getSessionStarter() unchanged on each invoke.
 */
package app.login;

import kotlin.jvm.functions.Function0;

public final class SessionStarter implements Function0 {
    @Override
    public final Object invoke() {
        return AppConfig.getSessionStarter();
    }
}
