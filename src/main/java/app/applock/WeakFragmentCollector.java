package app.applock;

import java.lang.ref.WeakReference;

import app.dialogs.ObscureScreenDialogFragment;

public final class WeakFragmentCollector extends r9.m_2 implements q9.l_2 {
   public final AppLockUi ui;
   public final j9.d_2<ObscureScreenDialogFragment> continuation;

   public WeakFragmentCollector(AppLockUi ui, j9.h_2 continuation) {
      super(1);
      this.ui = ui;
      this.continuation = continuation;
   }

   @Override
   public final Object invoke(Object value) {
      ObscureScreenDialogFragment fragment = (ObscureScreenDialogFragment) value;
      r9.l_2.e(fragment, "it");
      // Held weakly so that ui does not keep the dismissed fragment alive.
      WeakReference reference = new WeakReference<>(fragment);
      this.ui.obscureScreenRef = reference;
      // Resumes only after the reference is stored, so an Unlocked cleanup that follows can find
      // the fragment.
      this.continuation.resumeWith(fragment);
      return g9.l_2.a;
   }
}
