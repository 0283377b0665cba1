/*
 * Contract in which canHandle is checked before handle acts on the same params.
 */
package app.login2;

/**
 * Handles LoginParams.
 */
public interface LoginParamsHandler {

    void handle(LoginParams loginParams);

    boolean canHandle(LoginParams loginParams);
}
