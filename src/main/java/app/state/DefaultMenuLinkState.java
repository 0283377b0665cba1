package app.state;

/**
 * The state of a link that nothing has marked: not selected.
 */
public final class DefaultMenuLinkState implements MenuLinkState {
    public static final DefaultMenuLinkState INSTANCE = new DefaultMenuLinkState();

    private DefaultMenuLinkState() {
    }

    @Override
    public boolean isSelected() {
        return false;
    }
}
