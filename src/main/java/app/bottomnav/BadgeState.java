/*
 * Two badge states for a navigation item: Hidden, shared through INSTANCE, and Badge, whose count
 * BindMenuStateJob clamps at zero before showing it.
 */
package app.bottomnav;

// Badge state of a single bottom navigation item.
public abstract class BadgeState {

  public BadgeState() {
  }

  public static final class Hidden extends BadgeState {

    public static final Hidden INSTANCE = new Hidden();

    public Hidden() { super(); }
  }

  public static final class Badge extends BadgeState {

    public final int count;

    public Badge(final int count) {
      super();

      this.count = count;
    }
  }
}
