package app.content;

/**
 * Singleton login state meaning a login has begun. It equals any LoginStarted and has a fixed hash
 * and name.
 */
public final class LoginStarted extends LoginState {
    public static final LoginStarted instance = new LoginStarted();

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginStarted)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 2032941265;
    }

    public final String toString() {
        return "LoginStarted";
    }
}
