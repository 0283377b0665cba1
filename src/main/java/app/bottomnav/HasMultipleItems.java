/*
 * Maps the navigation item list to true when it has two or more items. Zero or one item gives
 * false, and a null list throws.
 */
package app.bottomnav;

import ui.menu.MenuItemViewModel;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HasMultipleItems extends Lambda implements Function1 {
  public static final HasMultipleItems INSTANCE = new HasMultipleItems(1);

  public HasMultipleItems(final int arity) { super(arity); }

  @Override
  public final Object invoke(final Object list) {
    return ((List<MenuItemViewModel>) list).size() > 1;
  }
}
