package dialogstate;

/**
 * The state of one of the app's dialogs: Shown while it is up, Done once the user has answered.
 */
public abstract class DialogState {
    public static final class Shown extends DialogState {
        public static final Shown INSTANCE = new Shown();

        @Override
        public String toString() {
            return "Shown";
        }
    }

    public static final class Done extends DialogState {
        public static final Done INSTANCE = new Done();

        @Override
        public String toString() {
            return "Done";
        }
    }
}
