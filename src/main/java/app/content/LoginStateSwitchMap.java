/*
 * Builds, once at class load, the lookup table that a switch on LoginState.Type uses.
 */
package app.content;

import app.api.LoginState;

public final class LoginStateSwitchMap {
    // Maps LoginState.Type ordinals to switch case numbers.
    public static final int[] $SwitchMap$api$LoginState$Type;

    static {
        int[] mapping = new int[LoginState.Type.values().length];
        // An entry whose enum constant is missing at run time is skipped and stays 0, which
        // matches no case.
        try {
            LoginState.Type type = LoginState.Type.LOGIN;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LoginState.Type type = LoginState.Type.LOGIN;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$api$LoginState$Type = mapping;
    }
}
