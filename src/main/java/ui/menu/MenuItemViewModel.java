/*
 * Value holder for one menu entry, built from six constructor values of which only the tab id must
 * be non-null, plus a mutable enabled flag that starts true. equals, hashCode and toString cover
 * the six constructor values and leave enabled out, so toggling it never changes equality or the
 * hash and an item can stay in a hash-based collection while being enabled or disabled.
 */
package ui.menu;

import app.bottomnav.ResetTabFunction;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MenuItemViewModel {
  public final int id;

  @NotNull
  public final String tabId;

  @Nullable
  public final String title;

  @Nullable
  public final Integer defaultIconDrawableId;

  @Nullable
  public final Integer selectedIconDrawableId;

  @Nullable
  public final Function1<MenuItemViewModel, Unit> action;
  public boolean enabled;

  /**
   * action is any function of the item, such as BottomTabViewModel.onClickSelectedMenuItem; only tabId is null-checked.
   */
  public MenuItemViewModel(int id, @NotNull String tabId, @Nullable String title, @Nullable Integer defaultIconDrawableId, @Nullable Integer selectedIconDrawableId, @Nullable Function1<MenuItemViewModel, Unit> action) {
    // Fails at construction when tabId is null, which is what lets hashCode call tabId.hashCode()
    // without a guard.
    Intrinsics.checkNotNullParameter(tabId, "tabId");
    this.id = id;
    this.tabId = tabId;
    this.title = title;
    this.defaultIconDrawableId = defaultIconDrawableId;
    this.selectedIconDrawableId = selectedIconDrawableId;
    this.action = action;
    this.enabled = true;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if(this == other) {
      return true;
    } else if(!(other instanceof MenuItemViewModel)) {
      return false;
    } else {
      int id = ((MenuItemViewModel)other).id;
      if(this.id != id) {
        return false;
      }
      if(!Intrinsics.areEqual(this.tabId, ((MenuItemViewModel)other).tabId)) {
        return false;
      }
      if(!Intrinsics.areEqual(this.title, ((MenuItemViewModel)other).title)) {
        return false;
      }
      if(!Intrinsics.areEqual(this.defaultIconDrawableId, ((MenuItemViewModel)other).defaultIconDrawableId)) {
        return false;
      }
      if(!Intrinsics.areEqual(this.selectedIconDrawableId, ((MenuItemViewModel)other).selectedIconDrawableId)) {
        return false;
      }
      // areEqual falls back to the action object's own equals, so unless the function type defines
      // one, two distinct action objects make otherwise identical items unequal.
      return Intrinsics.areEqual(this.action, ((MenuItemViewModel)other).action);
    }
  }

  @Override
  public int hashCode() {
    // A 31-multiplier fold in field order: each step adds the next field's hash (0 for null) and
    // multiplies by 31, the last field added without a final multiply, with int overflow wrapping
    // silently; e.g. id 1 and a tabId hash of 5 give (5 + 31) * 31 = 1116 before the title is
    // added.
    int integer = Integer.hashCode(id) * 31;
    int result = (this.tabId.hashCode() + integer) * 31;
    String text = title;
    result = (result + (text == null ? 0 : text.hashCode())) * 31;
    Integer iconDrawableId = defaultIconDrawableId;
    result = (result + (iconDrawableId == null ? 0 : iconDrawableId.hashCode())) * 31;
    Integer iconDrawable = selectedIconDrawableId;
    result = (result + (iconDrawable == null ? 0 : iconDrawable.hashCode())) * 31;
    Function1<MenuItemViewModel, Unit> action = this.action;
    return result + (action != null ? action.hashCode() : 0);
  }

  @Override
  @NotNull
  public String toString() {
    // Prints all six constructor values, nulls as the text null and the action through its own
    // toString; enabled does not appear.
    return "MenuItemViewModel(id=" + id + ", tabId=" + tabId + ", title=" + title + ", defaultIconDrawableId=" + defaultIconDrawableId + ", selectedIconDrawableId=" + selectedIconDrawableId + ", action=" + action + ")";
  }
}
