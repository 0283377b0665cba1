/*
 * Stateless singleton AuthProviderContract whose getAuthResult returns whatever
 * AuthProviderContract.Factory.create() produces, on each call.
 */
package app.login;

import auth.AuthProviderContract;
import results.AuthResult;

public final class AuthProvider implements AuthProviderContract {
    public static final AuthProvider INSTANCE = new AuthProvider();

    @Override // auth.AuthProviderContract
    public final AuthResult getAuthResult() {
        return AuthProviderContract.Factory.create();
    }
}
