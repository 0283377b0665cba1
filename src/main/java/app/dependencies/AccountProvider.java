/*
 * Supplies the current site configuration on demand. Each invoke reads the latest value held in
 * the session controller's config store at call time, so callers see updates made after this
 * object was built.
 */
package app.dependencies;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.api.SiteConfigApiResponse;

public final class AccountProvider extends Lambda<SiteConfigApiResponse> implements Function0<SiteConfigApiResponse> {
    public final EntryPointDependenciesImpl dependencies;

    public AccountProvider(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(0);
        this.dependencies = entryPointDependenciesImpl;
    }

    @Override
    public final SiteConfigApiResponse invoke() {
        return (SiteConfigApiResponse) this.dependencies.getSessionController().configStore.siteConfigState.getValue();
    }
}
