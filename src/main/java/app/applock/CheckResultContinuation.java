package app.applock;

@l9.e_2(
   c = "welbemex.tordelor.applock.AppLockUi",
   f = "AppLockUi.kt",
   l = {124, 126},
   m = "checkAppLockResult"
)
public final class CheckResultContinuation extends l9.c_2 {
   public AppLockUi receiver;
   public AppLockUi.AppLockFailure failure;
   public Object result;
   public int label;
   public final AppLockUi owner;

   public CheckResultContinuation(AppLockUi owner, j9.d_2<? super CheckResultContinuation> completion) {
      super((j9.d_2) completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit set in label marks a resume through this object. result holds the value it
      // resumes with.
      this.label |= Integer.MIN_VALUE;
      // The null argument is passed as it stands. The receiver and failure fields carry the state
      // across suspension.
      return AppLockUi.checkAppLockResult(this.owner, null, this);
   }
}
