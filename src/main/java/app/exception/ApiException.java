/*
 * Checked exception that carries only a message, with no cause.
 */
package app.exception;

public final class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
