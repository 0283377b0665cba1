/*
 * Accepts every navigation parent, so in a chain it shadows any resolver placed after it.
 * resolveIndex builds a request from the parent string with HttpRequestFactory.create. It returns
 * the position just after the last list entry whose content equals that request.
 */
package app.navigation;

import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.Intrinsics;

import app.content.ContentRequest;

import app.web.WebViewHost;
import app.web.HttpRequestFactory;

public final class FallbackResolver implements NavigationResolver {
    @Override // app.navigation.NavigationResolver
    public final boolean matches(String navigationParent) {
        Intrinsics.checkNotNullParameter(navigationParent, "navigationParent");
        return true;
    }

    @Override // app.navigation.NavigationResolver
    public final int resolveIndex(ContentRequest contentRequest, String navigationParent, List<? extends ContentRequest> list) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        Intrinsics.checkNotNullParameter(navigationParent, "navigationParent");
        HttpRequestFactory.Companion.getClass();
        WebViewHost request = HttpRequestFactory.create(navigationParent);
        // Starting the iterator at size walks backward, so the last matching entry wins; after
        // previous(), nextIndex() is that entry's index.
        ListIterator<? extends ContentRequest> listIterator = list.listIterator(list.size());
        int index = -1;
        while (listIterator.hasPrevious()) {
            if (Intrinsics.areEqual(listIterator.previous().getContent(), request)) {
                index = listIterator.nextIndex();
                break;
            }
        }
        Integer valueOf = index >= 0 ? Integer.valueOf(index) : null;
        // No match: lastIndex + 1 equals size, and an empty list gives 0, so 4 entries with a
        // match at index 1 give 2, without a match 4.
        if (valueOf == null) {
            Integer lastIndex = CollectionsKt.getLastIndex(list);
            valueOf = !(((Number) lastIndex).intValue() >= 0) ? null : lastIndex;
            if (valueOf == null) {
                return 0;
            }
        }
        return valueOf.intValue() + 1;
    }
}
