package biometric;

import aa.CoroutineScope;
import aa.g_2;
import aa.w0_2;
import aa.y0_2;
import aa.z1_2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ViewModelProvider;

import biometric.EntryPointDependenciesImpl.ChallengeResult;

import f1.FragmentManager;

import functions.Function0;
import functions.Function1;

import app.kotlin.Unit;
import app.kotlin.i_2;

import h.f_2;

import ha.c_2;

import java.util.Set;
import java.util.concurrent.Executor;

import l0.HandlerExecutor;

import q.AuthenticatorUtils;
import q.BiometricFragment;
import q.BiometricPrompt;
import q.BiometricViewModel;

import r9.Intrinsics;
import r9.Lambda;

import android.app.KeyguardManager;

/**
 * Shows the biometric prompt for a BiometricRequest and reports the outcome through a
 * ChallengeResult callback.
 */
public final class BiometricChallenger implements EntryPointDependenciesImpl {

    public BiometricPrompt fragmentHolder;

    public final CoroutineScope scope;

    public final Context context;
    public final i_2 lazyAvailability;
    public final KeystoreFacade keystoreFacade;

    /**
     * Only these error codes reach the caller; BiometricAuthCallback drops every other code
     * without calling back.
     */
    public static final Set<Integer> handledErrorCodes = w0_2.D(new Integer[]{1, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 14});

    public BiometricChallenger(Context context, CoroutineScope coroutineScope, KeystoreFacade keystoreFacade) {
        Intrinsics.e(context, "context");
        Intrinsics.e(coroutineScope, "coroutineScope");

        this.scope = coroutineScope;
        this.keystoreFacade = keystoreFacade;

        final class AvailabilityFactory extends Lambda implements Function0 {
            public AvailabilityFactory() {
                super(0);
            }

            @Override
            public final Object c() {
                return new BiometricSupport(BiometricChallenger.this.context);
            }
        }

        this.lazyAvailability = w0_2.v(new AvailabilityFactory());
        Context context1 = context.getApplicationContext();
        Intrinsics.d(context1, "getApplicationContext(...)");
        this.context = context1;
    }

    @Override
    public final boolean canIssueChallenge2(BiometricRequest request) {
        BiometricSupport availability = (BiometricSupport) this.lazyAvailability.getValue();
        if (availability.canAuthenticate()) {
            return true;
        }
        if (request.allowDeviceCredential) {
            KeyguardManager keyguardManager = availability.context.getSystemService(KeyguardManager.class);
            return keyguardManager != null && keyguardManager.isDeviceSecure();
        }
        return false;
    }

    @Override
    public final void issueChallenge2(BiometricRequest request, f_2 activity, Function1<? super ChallengeResult, Unit> callback) {
        try {
            Intrinsics.e(activity, "activity");
            if (!canIssueChallenge2(request)) {
                throw new Exception("Call canIssueChallenge() before calling issueChallenge()");
            }
            // Cancels any prompt still showing from an earlier call before fragmentHolder is
            // replaced.
            cancel();

            BiometricAuthCallback authCallback = new BiometricAuthCallback(callback, this);
            int sdkInt = Build.VERSION.SDK_INT;
            Executor executor;
            // Both branches deliver callbacks on the main thread.
            if (sdkInt >= 28) {
                executor = f0.a_2.b_2.a(this.context);
            } else {
                Handler handler = new Handler(this.context.getMainLooper());
                executor = new HandlerExecutor(handler);
            }
            Intrinsics.d(executor, "getMainExecutor(...)");

            BiometricPrompt holder = new BiometricPrompt();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            BiometricViewModel biometricViewModel = new ViewModelProvider(activity).get(BiometricViewModel.class);
            holder.a = fragmentManager;
            biometricViewModel.d = executor;
            biometricViewModel.e = authCallback;
            this.fragmentHolder = holder;

            String title = request.title;
            String subtitle = request.subtitle;
            String descr = request.description;

            String negBtn;
            // flag is true only when device credential is allowed and the device is secure; in
            // that case the negative button must be absent.
            boolean flag = true;
            if (request.allowDeviceCredential) {
                BiometricSupport availability = (BiometricSupport) this.lazyAvailability.getValue();
                KeyguardManager keyguardManager = availability.context.getSystemService(KeyguardManager.class);
                if (keyguardManager != null && keyguardManager.isDeviceSecure()) {
                    negBtn = null;
                } else {
                    negBtn = request.negativeButtonText;
                    flag = false;
                }
            } else {
                negBtn = request.negativeButtonText;
                flag = false;
            }

            if (android.text.TextUtils.isEmpty(title)) {
                throw new IllegalArgumentException("Title must be set and non-empty.");
            }
            if (!AuthenticatorUtils.c(0)) {
                throw new IllegalArgumentException("Authenticator combination is unsupported on API " + sdkInt + ": "
                        + String.valueOf(0));
            }
            // Exactly one of negBtn and flag must be set: empty text requires flag, and text
            // together with flag is rejected.
            if (TextUtils.isEmpty(negBtn) && !flag) {
                throw new IllegalArgumentException("Negative text must be set and non-empty.");
            }
            if (!TextUtils.isEmpty(negBtn) && flag) {
                throw new IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.");
            }

            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo(title, subtitle, descr, negBtn, flag);

            c_2 coroutineDispatcher = y0_2.a;
            z1_2 Main = fa.s_2.a;
            IssueChallengeCoroutine issueCoroutine = new IssueChallengeCoroutine(request, holder, promptInfo, this, null);

            g_2.h(this.scope, Main, null, issueCoroutine, 2);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void cancel() {
        BiometricPrompt prompt = this.fragmentHolder;
        if (prompt != null) {
            FragmentManager fragmentManager = prompt.a;
            if (fragmentManager == null) {
                Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
            } else {
                BiometricFragment biometricFragment = (BiometricFragment) fragmentManager.C("androidx.biometric.BiometricFragment");
                if (biometricFragment == null) {
                    Log.e("BiometricPromptCompat", "Unable to cancel authentication. BiometricFragment not found.");
                } else {
                    biometricFragment.R(3);
                }
            }
        }
        this.fragmentHolder = null;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
