/*
 * Receives the query text that SearchTextListener forwards on submit.
 */
package ui;

public interface QueryCallback {
    void onQuery(String query);
}
