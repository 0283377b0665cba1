package support;

/**
 * Compares dotted version strings such as "1.2" and "1.10" part by part, numerically where both
 * parts are numbers and as text otherwise. A missing part counts as 0, and a null version as "0".
 */
public final class VersionComparator {
    /**
     * Returns a negative number, zero or a positive number as a is lower than, equal to or higher
     * than b.
     */
    public static int compare(String a, String b) {
        String[] left = (a == null ? "0" : a.trim()).split("\\.");
        String[] right = (b == null ? "0" : b.trim()).split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            String l = i < left.length ? left[i] : "0";
            String r = i < right.length ? right[i] : "0";
            int result;
            try {
                result = Long.compare(Long.parseLong(l), Long.parseLong(r));
            } catch (NumberFormatException e) {
                result = l.compareTo(r);
            }
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
