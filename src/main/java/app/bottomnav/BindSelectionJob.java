/*
 * Copies each user selection on the bottom bar into the view model's selectedIdState. The binder
 * feeds it MenuItems from the ItemSelections flow. invoke copies the job with the item in p$ and
 * runs invokeSuspend at once.
 */
package app.bottomnav;

import android.view.MenuItem;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

@DebugMetadata(
  c = "welbemex.tordelor.bottomnavigation.BottomNavigationViewModelBinder$bind$2",
  f = "BottomNavigationViewModelBinder.kt",
  l = {},
  m = "invokeSuspend"
)
public final class BindSelectionJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object p$;

  // The view model whose selectedIdState receives every selected ID.
  public final BottomNavigationViewModel viewModel;

  public BindSelectionJob(final BottomNavigationViewModel viewModel,
                          final Continuation<? super BindSelectionJob> it) {
    super(2, (Continuation) it);
    this.viewModel = viewModel;
  }

  @Override
  public final Continuation<Unit> create(final Object it, final Continuation<?> completion) {
    final BindSelectionJob bindSelectionJob = new BindSelectionJob(viewModel,
      (Continuation) completion);
    bindSelectionJob.p$ = it;
    return (Continuation<Unit>) (Continuation) bindSelectionJob;
  }

  @Override
  public final Object invoke(Object menuItem, Object completion) {
    return ((BindSelectionJob) (Object) create((MenuItem) menuItem, (Continuation) completion))
      .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    CoroutineSingletons $$suspendishActive = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);

    final MenuItem menuItem = (MenuItem) this.p$;
    // LiveData allows setValue only on the main thread. BindSelectedItemJob observes the same
    // state, so each selection also comes back to the bar as an emission.
    viewModel.selectedIdState.setValue(menuItem.getItemId());
    return Unit.INSTANCE;
  }
}
