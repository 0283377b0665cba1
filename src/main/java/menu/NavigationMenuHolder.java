package menu;

import app.api.NavigationMenuApiResponse;
import kotlinx.coroutines.flow.Flow;

/**
 * Holds the stream of the site's navigation menu responses.
 */
public final class NavigationMenuHolder {
    public final Flow<NavigationMenuApiResponse> menuFlow;

    public NavigationMenuHolder(Flow<NavigationMenuApiResponse> menuFlow) {
        this.menuFlow = menuFlow;
    }
}
