/*
 * Looks up a string key in the shared ResolverEntry registry and returns the entry's value, or
 * null when the key has no entry. One stateless instance serves all callers.
 */
package app.dependencies;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import resolvers.ResolverEntry;

public final class ContentResolverLambda extends Lambda<Object> implements Function1<String, Object> {
    public static final ContentResolverLambda INSTANCE = new ContentResolverLambda(1);

    public ContentResolverLambda(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(String it) {
        // Null keys fail here rather than reaching the registry lookup.
        Intrinsics.checkNotNullParameter(it, "it");
        ResolverEntry resolverEntry = ResolverEntry.registry.get(it);
        return resolverEntry != null ? resolverEntry.value : null;
    }
}
