package app.activity.result;

/**
 * Folds a nullable string field into a data class's running hash, the way Kotlin's generated
 * hashCode does: a null string counts as 0.
 */
public final class StringHasher {
    /**
     * Returns (hash + the string's hash) * factor.
     */
    public static int combineHash(String value, int hash, int factor) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }
}
