package app.state;

import p4.r_2;

public final class SessionState {
    public final r_2 cache = new r_2();
    public final boolean enabled;

    public SessionState() {
        // No constructor argument exists, so enabled is always true.
        enabled = true;
    }
}
