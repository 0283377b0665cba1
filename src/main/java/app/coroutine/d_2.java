/*
 * Subinterface of f_2 that adds the type parameter Q and no members.
 */
package app.coroutine;

public interface d_2<Q> extends f_2 {
}
