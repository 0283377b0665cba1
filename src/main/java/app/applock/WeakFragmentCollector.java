/*
 * Callback that receives the obscuring fragment once it is shown, records it in AppLockUi through
 * a weak reference and resumes the waiting coroutine with it.
 */
package app.applock;

import java.lang.ref.WeakReference;

import app.dialogs.ObscureScreenDialogFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class WeakFragmentCollector extends Lambda implements Function1 {
   public final AppLockUi ui;
   public final Continuation<ObscureScreenDialogFragment> continuation;

   public WeakFragmentCollector(AppLockUi ui, Continuation<ObscureScreenDialogFragment> continuation) {
      super(1);
      this.ui = ui;
      this.continuation = continuation;
   }

   @Override
   public final Object invoke(Object value) {
      ObscureScreenDialogFragment fragment = (ObscureScreenDialogFragment) value;
      Intrinsics.checkNotNullParameter(fragment, "it");
      // The weak reference lets the fragment be garbage-collected once nothing else holds it, so
      // obscureScreenRef.get() may later return null.
      WeakReference reference = new WeakReference<>(fragment);
      this.ui.obscureScreenRef = reference;
      // The field is set before resuming, so code that continues after the resume already sees the
      // reference. Passing the fragment itself to resumeWith counts as a successful result.
      this.continuation.resumeWith(fragment);
      return Unit.INSTANCE;
   }
}
