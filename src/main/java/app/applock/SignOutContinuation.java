/*
 * Holds the suspended state of AppLockUi.signOutAsync so the method can resume. invokeSuspend
 * stores the value it receives in result and re-enters signOutAsync with this continuation and a
 * null argument.
 */
package app.applock;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

@DebugMetadata(
   c = "welbemex.tordelor.applock.AppLockUi",
   f = "AppLockUi.kt",
   l = {245},
   m = "signOutAsync"
)
public final class SignOutContinuation extends ContinuationImpl {
   public AppLockUi receiver;
   public Object result;
   public int label;
   public final AppLockUi ui;

   public SignOutContinuation(AppLockUi ui, Continuation<? super SignOutContinuation> continuation) {
      super((Continuation) continuation);
      this.ui = ui;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit of label before re-entering; this class never reads label or receiver
      // itself.
      this.label |= Integer.MIN_VALUE;
      return AppLockUi.signOutAsync(this.ui, null, this);
   }
}
