/*
 * Claims only the parent "site" and returns the constant index 1, ignoring the request and the
 * list.
 */
package app.navigation;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.content.ContentRequest;

public final class SiteResolver implements NavigationResolver {
    @Override // app.navigation.NavigationResolver
    public final boolean matches(String navigationParent) {
        Intrinsics.checkNotNullParameter(navigationParent, "navigationParent");
        return Intrinsics.areEqual(navigationParent, "site");
    }

    @Override // app.navigation.NavigationResolver
    public final int resolveIndex(ContentRequest contentRequest, String navigationParent, List<? extends ContentRequest> list) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        Intrinsics.checkNotNullParameter(navigationParent, "navigationParent");
        // Nothing here depends on the list, so one entry or none both give 1, the same as
        // NoneResolver.
        return 1;
    }
}
