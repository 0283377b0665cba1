package app.activity.result;

/**
 * Folds an int field into a data class's running hash, the way Kotlin's generated hashCode does.
 */
public final class StringFormatter {
    /**
     * Returns (hash + value) * factor.
     */
    public static int combineHash(int value, int hash, int factor) {
        return (hash + value) * factor;
    }
}
