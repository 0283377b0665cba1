/*
 * Result outcome that carries no data and is told apart only by its type.
 */
package app.api;

public final class Idle<T> extends Result<T> {
}
