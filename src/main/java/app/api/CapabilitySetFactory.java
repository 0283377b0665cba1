/*
 * Supplies an empty, insertion-ordered LinkedHashSet each time the shared FACTORY instance is
 * invoked. Each call builds a new set, so callers never share one.
 */
package app.api;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CapabilitySetFactory extends Lambda implements Function0 {
    public static final CapabilitySetFactory FACTORY = new CapabilitySetFactory(0);

    @Override
    public final Object invoke() {
        return new LinkedHashSet();
    }

    public CapabilitySetFactory(int arity) {
        super(arity);
    }
}
