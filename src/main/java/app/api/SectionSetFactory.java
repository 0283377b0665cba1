/*
 * Supplies a new, empty insertion-ordered LinkedHashSet each time the shared FACTORY instance is
 * invoked.
 */
package app.api;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SectionSetFactory extends Lambda implements Function0 {
    public static final SectionSetFactory FACTORY = new SectionSetFactory(0);

    @Override
    public final Object invoke() {
        return new LinkedHashSet();
    }

    public SectionSetFactory(int arity) {
        super(arity);
    }
}
