/*
 * Two-argument callback that publishes a LoginRequest built from a login URL and a second string
 * into the view model's loginState.
 */
package app.dependencies;

import app.login.biometric.LoginRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginUrlHandler extends Lambda implements Function2 {
    public final EntryPointDependenciesImpl viewModel;

    public LoginUrlHandler(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(2);
        viewModel = entryPointDependenciesImpl;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        String str2 = (String) obj2;
        // Only loginUrl is null-checked; the second string may be null and is stored as-is. Each
        // call overwrites the previous loginState value.
        Intrinsics.checkNotNullParameter(str, "loginUrl");
        viewModel.loginState.setValue(new LoginRequest(str, str2));
        return Unit.INSTANCE;
    }
}
