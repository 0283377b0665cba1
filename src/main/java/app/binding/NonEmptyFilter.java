/*
 * Passes a NavigationMenuApiResponse through unchanged, or returns null when it is null or has no
 * menu sections.
 */
package app.binding;

import app.api.NavigationMenuApiResponse;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NonEmptyFilter extends Lambda implements Function1 {
    public static final NonEmptyFilter INSTANCE = new NonEmptyFilter(1);

    @Override
    public final Object invoke(Object value) {
        NavigationMenuApiResponse response = (NavigationMenuApiResponse) value;
        // Null is checked first, so menuSections is read only on a real response.
        if (response == null || response.menuSections.isEmpty()) {
            return null;
        }
        return response;
    }

    public NonEmptyFilter(int arity) {
        super(arity);
    }
}
