/*
 * Supplies the user-menu theme from the site-config response that the session controller currently
 * holds.
 */
package app.dependencies;

import app.api.SiteConfigApiResponse;
import app.theme.SiteTheme;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CurrentConfigProvider extends Lambda implements Function0 {
    public final EntryPointDependenciesImpl this$0;

    public CurrentConfigProvider(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(0);
        this.this$0 = entryPointDependenciesImpl;
    }

    @Override
    public final Object invoke() {
        SiteConfigApiResponse siteConfigApiResponse = (SiteConfigApiResponse) this.this$0.getSessionController().siteConfigState.stateFlow.getValue();
        // Null is returned when there is no site config yet or it has no site theme. Each call
        // reads the current value afresh.
        SiteTheme siteTheme = siteConfigApiResponse != null ? siteConfigApiResponse.siteTheme : null;
        if (siteTheme != null) {
            return siteTheme.userMenuTheme;
        }
        return null;
    }
}
