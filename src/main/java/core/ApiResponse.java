package core;

/**
 * The response handler of the legacy API callbacks (app.callback.ResultListener), kept in
 * network.ResponseRegistry from the application's start.
 */
public final class ApiResponse {
}
