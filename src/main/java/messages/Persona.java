package messages;

import r9.l_2;

/**
 * A persona keyed by id. Only the id is checked in the constructor.
 */
public final class Persona {

    public final String id;
    public final String description;

    public Persona(String id, String description) {
        l_2.e(id, "id");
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

        if (!l_2.a(id, other.id)) {
            return false;
        }

        if (!l_2.a(description, other.description)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int idHash = id.hashCode() * 31;
        // description is dereferenced; the parser always passes a non-null value, using an empty
        // string when the JSON value is null.
        return description.hashCode() + idHash;
    }

    @Override
    public final String toString() {
        return "Persona(id=" + id + ", description=" + description + ")";
    }
}
