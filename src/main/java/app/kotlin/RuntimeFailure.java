/*
 * Unchecked exception whose only state is the message passed to RuntimeException.
 */
package app.kotlin;

public final class RuntimeFailure extends RuntimeException {
    public RuntimeFailure(String message) {
        super(message);
    }
}
