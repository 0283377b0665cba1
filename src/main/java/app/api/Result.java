/*
 * Common base of Idle, Loading, Done and Failure; it declares no members, so the subtype alone
 * tells which outcome applies.
 */
package app.api;

public abstract class Result<T> {
}
