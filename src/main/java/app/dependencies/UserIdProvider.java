/*
 * Zero-argument provider that builds DeviceInformation on each call from the app context and the
 * container's cookies repository, using DeviceInformation.Factory.create.
 */
package app.dependencies;

import analytics.DeviceInformation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UserIdProvider extends Lambda<DeviceInformation> implements analytics.DeviceInformationProvider {
    public final EntryPointDependenciesImpl dependencies;

    public UserIdProvider(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(0);
        this.dependencies = entryPointDependenciesImpl;
    }

    @Override
    public final DeviceInformation invoke() {
        EntryPointDependenciesImpl dependencies = this.dependencies;
        // Both inputs are read from the container at call time, so each call can reflect changes
        // to them.
        return DeviceInformation.Factory.create(dependencies.context, dependencies.getCookies());
    }
}
