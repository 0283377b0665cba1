package com.parse;

/**
 * Test access to the Parse SDK's own reset. The SDK keeps the context of the first application
 * that initialized it for the whole process, and Robolectric makes an application per test: a test
 * that saves through Parse resets it and initializes it for its own application.
 */
public final class ParseReset {
    private ParseReset() {
    }

    public static void destroy() {
        try {
            Parse.destroy();
        } catch (NullPointerException e) {
            // The offline queue made while the network permission was missing has no connectivity
            // notifier to release; the queue is dropped all the same, the rest is reset here.
            ParseCorePlugins.getInstance().reset();
            ParsePlugins.reset();
        }
    }
}
