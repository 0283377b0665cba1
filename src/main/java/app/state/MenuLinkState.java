package app.state;

/**
 * How a navigation menu link shows: selected (the page it opens is the one shown) or not.
 */
public interface MenuLinkState {

    /**
     * True when the link's page is the one shown.
     */
    boolean isSelected();
}
