/*
 * Supplies a new, empty insertion-ordered LinkedHashSet each time the shared FACTORY instance is
 * invoked.
 */
package app.api;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ModuleSetFactory extends Lambda implements Function0 {
    public static final ModuleSetFactory FACTORY = new ModuleSetFactory(0);

    @Override
    public final Object invoke() {
        return new LinkedHashSet();
    }

    public ModuleSetFactory(int arity) {
        super(arity);
    }
}
