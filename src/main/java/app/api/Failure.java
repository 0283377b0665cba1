/*
 * Result outcome that carries no data; HelloRequestStatusContinuation takes no action on it.
 */
package app.api;

public final class Failure<T> extends Result<T> {
}
