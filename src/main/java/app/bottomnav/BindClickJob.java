/*
 * Runs the action of the view-model item that matches a reselected bottom bar item. The binder
 * builds one instance with a null completion. Each emitted MenuItem goes through invoke, which
 * makes a fresh copy holding the item in p$ and runs invokeSuspend on it at once, so nothing
 * suspends.
 */
package app.bottomnav;

import ui.menu.MenuItemViewModel;

import android.view.MenuItem;

import java.util.List;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

@DebugMetadata(
  c = "welbemex.tordelor.bottomnavigation.BottomNavigationViewModelBinder$bind$3",
  f = "BottomNavigationViewModelBinder.kt",
  l = {},
  m = "invokeSuspend"
)
public final class BindClickJob extends SuspendLambda implements Function2<Object, Object, Object> {
  // The emitted MenuItem for this copy, set by create and read once by invokeSuspend.
  public Object p$;

  public final BottomNavigationViewModel viewModel;

  public BindClickJob(final BottomNavigationViewModel viewModel,
                      final Continuation<? super BindClickJob> it) {
    super(2, (Continuation) it);
    this.viewModel = viewModel;
  }

  @Override
  public final Continuation<Unit> create(final Object it, final Continuation<?> completion) {
    final BindClickJob bindClickJob = new BindClickJob(viewModel, (Continuation) completion);
    bindClickJob.p$ = it;
    return (Continuation<Unit>) (Continuation) bindClickJob;
  }

  @Override
  public final Object invoke(Object menuItem, Object completion) {
    return ((BindClickJob) (Object) create((MenuItem) menuItem, (Continuation) completion))
      .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    CoroutineSingletons $$suspendishActive = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);

    final MenuItem menuItem = (MenuItem) this.p$;
    List items = viewModel.navItems.getValue();
    // An unset navItems value counts as an empty list, so the lookup below yields null and no
    // action runs.
    if (items == null) {
      items = CollectionsKt.emptyList();
    }
    // The item's ID is used as a position in the list, and getOrNull returns null for a negative
    // or out-of-range value: ID 5 with three items finds nothing, and nothing happens.
    Object $this$find$iv = CollectionsKt.getOrNull(items, menuItem.getItemId());

    if ($this$find$iv != null) {
      MenuItemViewModel item = (MenuItemViewModel) $this$find$iv;
      // A disabled item is treated like a missing one, so its action is not run.
      if (!item.enabled) {
        item = null;
      }
      if (item != null && item.action != null) {
        Function1<MenuItemViewModel, Unit> action = item.action;
        if (action != null) {
          action.invoke(item);
        }
      }
    }

    return Unit.INSTANCE;
  }
}
