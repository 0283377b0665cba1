/*
 * Shows or removes the bottom bar according to the view model's isActive value. Unlike the other
 * jobs, it keeps its input as a primitive boolean in Z$0. invoke unboxes the Boolean, copies the
 * job through create and runs invokeSuspend at once.
 */
package app.bottomnav;

import ui.binding.BottomNavigationBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

@DebugMetadata(
  c = "welbemex.tordelor.bottomnavigation.BottomNavigationViewModelBinder$bind$4",
  f = "BottomNavigationViewModelBinder.kt",
  l = {},
  m = "invokeSuspend"
)
public final class BindVisibilityJob extends SuspendLambda implements Function2<Object, Object, Object> {
  // The flag for this copy, set by create and read by invokeSuspend.
  public boolean Z$0;

  public final BottomNavigationBinding binding;

  public BindVisibilityJob(final BottomNavigationBinding binding,
                           final Continuation<? super BindVisibilityJob> it) {
    super(2, (Continuation) it);
    this.binding = binding;
  }

  @Override
  public final Continuation<Unit> create(final Object isHidden,
                                     final Continuation<?> completion) {
    final BindVisibilityJob bindVisibilityJob = new BindVisibilityJob(binding,
      (Continuation) completion);
    // Unboxing throws NullPointerException if the emitted Boolean is null.
    bindVisibilityJob.Z$0 = ((Boolean) isHidden).booleanValue();
    return (Continuation<Unit>) (Continuation) bindVisibilityJob;
  }

  @Override
  public final Object invoke(Object params, Object completion) {
    final boolean isHidden = ((Boolean) params).booleanValue();
    final Continuation continuation = (Continuation) completion;
    return ((BindVisibilityJob) (Object) create(isHidden, continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    CoroutineSingletons $$suspendishActive = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);

    final boolean hidden = this.Z$0;
    final BottomNavigationView bottomNavigation = binding.bottomNavigation;
    Intrinsics.checkNotNullExpressionValue(bottomNavigation, "getRoot(...)");
    // isActive is true when there are at least two items and the soft keyboard is not visible, and
    // a true value makes the bar VISIBLE. False makes it GONE, so it takes no layout space at all.
    bottomNavigation.setVisibility(hidden ? BottomNavigationView.VISIBLE :  BottomNavigationView.GONE);
    return Unit.INSTANCE;
  }
}
