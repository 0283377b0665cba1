package util;

/** String helpers for addresses. */
public final class StringUtils {

    private StringUtils() {
    }

    /** Trims the address and drops its trailing slashes, so one server has one spelling. */
    public static String normalize(String url) {
        String normalized = url.trim();
        while (normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        return normalized;
    }
}
