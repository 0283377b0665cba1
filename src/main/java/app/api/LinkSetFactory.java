/*
 * Supplies a new, empty LinkedHashSet, which keeps insertion order, each time the shared FACTORY
 * instance is invoked.
 */
package app.api;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LinkSetFactory extends Lambda implements Function0 {
    public static final LinkSetFactory FACTORY = new LinkSetFactory(0);

    @Override
    public final Object invoke() {
        return new LinkedHashSet();
    }

    public LinkSetFactory(int arity) {
        super(arity);
    }
}
