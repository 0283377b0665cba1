/*
 * Claims only the parent "none" and answers a fixed index of 1, whatever the request or list.
 */
package app.navigation;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.content.ContentRequest;

public final class NoneResolver implements NavigationResolver {
    @Override // app.navigation.NavigationResolver
    public final boolean matches(String navigationParent) {
        Intrinsics.checkNotNullParameter(navigationParent, "navigationParent");
        return Intrinsics.areEqual(navigationParent, "none");
    }

    @Override // app.navigation.NavigationResolver
    public final int resolveIndex(ContentRequest contentRequest, String navigationParent, List<? extends ContentRequest> list) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        Intrinsics.checkNotNullParameter(navigationParent, "navigationParent");
        // The list is not read, so an empty list still yields 1, past its size of 0.
        return 1;
    }
}
