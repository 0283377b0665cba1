/*
 * Callback contract with one method, onResult, which receives an ApiResponse.
 */
package app.callback;

import app.api.ApiResponse;

public interface ResultListener {
    void onResult(ApiResponse r);
}
