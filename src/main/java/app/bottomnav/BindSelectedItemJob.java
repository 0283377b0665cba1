/*
 * Moves the bar's selection to the ID in the view model's selectedIdState each time that state
 * emits. invoke copies the job with the ID in p$ and runs invokeSuspend at once. A null ID leaves
 * the selection as it is.
 */
package app.bottomnav;

import ui.binding.BottomNavigationBinding;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import com.google.android.material.navigation.NavigationBarView;

@DebugMetadata(
  c = "welbemex.tordelor.bottomnavigation.BottomNavigationViewModelBinder$bind$6",
  f = "BottomNavigationViewModelBinder.kt",
  l = {},
  m = "invokeSuspend"
)
public final class BindSelectedItemJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object p$;

  public final BottomNavigationBinding binding;

  public BindSelectedItemJob(final BottomNavigationBinding binding,
                             final Continuation<? super BindSelectedItemJob> it) {
    super(2, (Continuation) it);
    this.binding = binding;
  }

  @Override
  public final Continuation<Unit> create(final Object id, final Continuation<?> completion) {
    final BindSelectedItemJob bindSelectedItemJob = new BindSelectedItemJob(binding,
      (Continuation) completion);
    bindSelectedItemJob.p$ = id;
    return (Continuation<Unit>) (Continuation) bindSelectedItemJob;
  }

  @Override
  public final Object invoke(Object id, Object completion) {
    return ((BindSelectedItemJob) (Object) create((Integer) id, (Continuation) completion))
      .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    CoroutineSingletons $$suspendishActive = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);

    final Integer id = (Integer) this.p$;
    final NavigationBarView bottomNavigation = binding.bottomNavigation;
    Intrinsics.checkNotNullExpressionValue(bottomNavigation, "getRoot(...)");
    // An unset or null state value changes nothing on the bar.
    if (id != null) {
      final int oldId = bottomNavigation.getSelectedItemId();
      // Comparing first means an emission equal to the bar's current selection makes no
      // setSelectedItemId call. So when an ID that BindSelectionJob wrote back arrives after the
      // bar already shows it, the value stops here instead of selecting the same item again.
      if (id.intValue() != oldId) {
        bottomNavigation.setSelectedItemId(id);
      }
    }

    return Unit.INSTANCE;
  }
}
