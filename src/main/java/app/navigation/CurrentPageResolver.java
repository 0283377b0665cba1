/*
 * Handles the parent "current" by pointing at the last entry of the list, or one past it when the
 * list holds a single entry and inclusive is false.
 */
package app.navigation;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.content.ContentRequest;

public final class CurrentPageResolver implements NavigationResolver {
    public final boolean inclusive;

    public CurrentPageResolver(boolean inclusive) {
        this.inclusive = inclusive;
    }

    @Override // app.navigation.NavigationResolver
    public final boolean matches(String navigationParent) {
        Intrinsics.checkNotNullParameter(navigationParent, "navigationParent");
        return Intrinsics.areEqual(navigationParent, "current");
    }

    @Override // app.navigation.NavigationResolver
    public final int resolveIndex(ContentRequest contentRequest, String navigationParent, List<? extends ContentRequest> list) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        Intrinsics.checkNotNullParameter(navigationParent, "navigationParent");
        // An empty list gives 0. Otherwise three entries give 2, and one entry gives 0 when
        // inclusive and 1 when not.
        if (list.isEmpty()) {
            return 0;
        }
        return (this.inclusive || list.size() > 1) ? CollectionsKt.getLastIndex(list) : CollectionsKt.getLastIndex(list) + 1;
    }
}
