/*
 * Holds the suspended state of AppLockUi.checkAppLockResult so the method can resume.
 * invokeSuspend stores the value it receives in result and re-enters checkAppLockResult with this
 * continuation and a null argument.
 */
package app.applock;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

@DebugMetadata(
   c = "welbemex.tordelor.applock.AppLockUi",
   f = "AppLockUi.kt",
   l = {124, 126},
   m = "checkAppLockResult"
)
public final class CheckResultContinuation extends ContinuationImpl {
   public AppLockUi receiver;
   public AppLockUi.AppLockFailure failure;
   public Object result;
   public int label;
   public final AppLockUi owner;

   public CheckResultContinuation(AppLockUi owner, Continuation<? super CheckResultContinuation> completion) {
      super((Continuation) completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit of label before re-entering; this class never reads label, receiver or
      // failure itself.
      this.label |= Integer.MIN_VALUE;
      return AppLockUi.checkAppLockResult(this.owner, null, this);
   }
}
