/*
 * Pairs a fresh Koin instance with an enabled flag that the constructor sets to true.
 */
package app.state;

import org.koin.core.Koin;

public final class SessionState {
    public final Koin cache = new Koin();
    public final boolean enabled;

    public SessionState() {
        enabled = true;
    }
}
