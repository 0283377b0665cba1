package app.state;

/**
 * What is known of one navigation menu link: its state, null when none has been set.
 */
public final class MenuLinkInfo {
    public final MenuLinkState state;

    public MenuLinkInfo(MenuLinkState state) {
        this.state = state;
    }
}
