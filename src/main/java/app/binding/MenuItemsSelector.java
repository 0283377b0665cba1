/*
 * Maps a NavigationMenuHolder to LiveData built from its menu flow, in the form of a one-argument
 * Function1 selector.
 */
package app.binding;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;

import app.api.NavigationMenuApiResponse;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import menu.NavigationMenuHolder;

public final class MenuItemsSelector extends Lambda<LiveData<NavigationMenuApiResponse>> implements Function1<NavigationMenuHolder, LiveData<NavigationMenuApiResponse>> {
    /**
     * Shared instance; the arity 1 given to Lambda matches the single argument of invoke.
     */
    public static final MenuItemsSelector SELECTOR = new MenuItemsSelector(1);

    public MenuItemsSelector(int i) {
        super(i);
    }

    @Override
    public final LiveData<NavigationMenuApiResponse> invoke(NavigationMenuHolder menuHolder) {
        // Each call creates a new LiveData; it starts collecting the flow when that LiveData
        // becomes active.
        LiveData navigationMenuLiveData = FlowLiveDataConversions.asLiveData(menuHolder.menuFlow);

        return navigationMenuLiveData;
    }
}
