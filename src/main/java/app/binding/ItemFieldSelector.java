/*
 * Maps a navigation menu response to its menu footer. A null response gives null, so callers
 * cannot tell a missing response from a missing footer.
 */
package app.binding;

import app.api.NavigationMenuApiResponse;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ItemFieldSelector extends Lambda implements Function1 {
    /**
     * A shared instance; it holds no state, so one object serves every caller.
     */
    public static final ItemFieldSelector instance = new ItemFieldSelector(1);

    /**
     * The same instance, under the name the navigation menu view model reads.
     */
    public static final ItemFieldSelector INSTANCE = instance;

    public ItemFieldSelector(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object value) {
        NavigationMenuApiResponse navigationMenuApiResponse = (NavigationMenuApiResponse) value;
        return navigationMenuApiResponse != null ? navigationMenuApiResponse.menuFooter : null;
    }
}
