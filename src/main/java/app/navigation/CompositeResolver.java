/*
 * Dispatches navigation-parent strings to the first resolver in its list whose matches accepts
 * them, so list order sets priority. matches reports whether any resolver accepts. resolveIndex
 * forwards to the chosen resolver, or throws IllegalStateException when none accepts. Each of
 * these calls repeats the scan and prints its choice to standard output.
 */
package app.navigation;

import app.content.ContentRequest;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CompositeResolver implements NavigationResolver {
    public final List<NavigationResolver> resolvers;

    public CompositeResolver(List<? extends NavigationResolver> list) {
        this.resolvers = (List<NavigationResolver>) list;
    }

    /**
     * Linear scan that stops at the first match and yields null when the list is empty or nothing
     * matches.
     */
    public final NavigationResolver findResolver(String navigationParent) {
        Object next;
        Iterator it = ((Iterable) this.resolvers).iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((NavigationResolver) next).matches(navigationParent)) {
                break;
            }
        }
        NavigationResolver navigationResolver = (NavigationResolver) next;
        System.out.println((Object) ("For " + navigationParent + ", using " + navigationResolver));
        return navigationResolver;
    }

    @Override // app.navigation.NavigationResolver
    public final boolean matches(String navigationParent) {
        Intrinsics.checkNotNullParameter(navigationParent, "navigationParent");
        return findResolver(navigationParent) != null;
    }

    @Override // app.navigation.NavigationResolver
    public final int resolveIndex(ContentRequest contentRequest, String navigationParent, List<? extends ContentRequest> list) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        Intrinsics.checkNotNullParameter(navigationParent, "navigationParent");
        NavigationResolver findResolver = findResolver(navigationParent);
        if (findResolver != null) {
            return findResolver.resolveIndex(contentRequest, navigationParent, list);
        }
        // Reached only when no resolver matched; a list ending in a resolver that accepts every
        // parent never gets here.
        throw new IllegalStateException(("Unable to handle ".concat(navigationParent)).toString());
    }
}
