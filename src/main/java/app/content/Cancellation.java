package app.content;

/**
 * Singleton request outcome for a cancelled request. Any Cancellation equals any other, and every
 * instance has the same fixed hash and name.
 */
public final class Cancellation extends RequestOutcome {
    public static final Cancellation instance = new Cancellation();

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Cancellation)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -1178709764;
    }

    public final String toString() {
        return "Cancellation";
    }
}
