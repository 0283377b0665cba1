/*
 * Zero-argument function returning the toolbar view model held in the notifications' subtitle
 * state, read fresh on each call.
 */
package app.dependencies;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import toolbar.ToolbarViewModel;

public final class ConnectionStateProvider extends Lambda<ToolbarViewModel> implements Function0<ToolbarViewModel> {
    public final EntryPointDependenciesImpl dependencies;

    public ConnectionStateProvider(EntryPointDependenciesImpl entryPointDependenciesImpl) {
        super(0);
        this.dependencies = entryPointDependenciesImpl;
    }

    @Override
    public final ToolbarViewModel invoke() {
        // The cast assumes the state holds a ToolbarViewModel or null; any other value throws
        // ClassCastException.
        return (ToolbarViewModel) this.dependencies.getNotifications().subtitleState.getValue();
    }

    /** The main screen's toolbar view model; null until the screen shows one. */
    public final ToolbarViewModel getToolbarViewModel() {
        return invoke();
    }
}
