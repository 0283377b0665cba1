package network;

import core.ApiResponse;

/**
 * Holds the response handler of the legacy API callbacks; the application sets it at start.
 */
public final class ResponseRegistry {
    public static ApiResponse handler;

    private ResponseRegistry() {
    }
}
