/*
 * Pairs a persona key with its text, as the parser builds them from the personas map, and compares
 * by both values.
 */
package messages;

import kotlin.jvm.internal.Intrinsics;

public final class Persona {

    public final String id;
    public final String description;

    /**
     * Only id is checked for null; description may be null here, but hashCode then throws.
     */
    public Persona(String id, String description) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.description = description;
    }

    @Override
    public final boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Persona)) {
            return false;
        }

        Persona other = (Persona) obj;

        if (!Intrinsics.areEqual(id, other.id)) {
            return false;
        }

        if (!Intrinsics.areEqual(description, other.description)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the id hash plus the description hash.
        int idHash = id.hashCode() * 31;
        return description.hashCode() + idHash;
    }

    @Override
    public final String toString() {
        return "Persona(id=" + id + ", description=" + description + ")";
    }
}
