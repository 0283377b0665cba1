/*
 * Decides whether a biometric or device-credential prompt can be shown and, when it can, shows one
 * for a BiometricRequest. issueChallenge2 first checks canIssueChallenge2 and cancels any prompt
 * still held in fragmentHolder. It then builds a BiometricPrompt whose results go through
 * BiometricAuthCallback and launches IssueChallengeCoroutine on the main dispatcher in the given
 * scope to start authentication. fragmentHolder is the shared state: it holds the current prompt
 * until cancel() clears it, and both a new challenge and a rejected attempt call cancel(). Device
 * support is read through a BiometricSupport that is built on first use.
 */
package biometric;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import biometric.BiometricChallenge.ChallengeResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.SetsKt;

import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.KeyguardManager;

public final class BiometricChallenger implements BiometricChallenge {

    /**
     * Prompt of the challenge in progress, or null when there is none; each issueChallenge2
     * replaces it and cancel() clears it.
     */
    public BiometricPrompt fragmentHolder;

    public final CoroutineScope scope;

    public final Context context;
    public final Lazy lazyAvailability;
    /**
     * May be null. Only requests with invalidateOnBiometricConfigurationChange need it, and
     * IssueChallengeCoroutine throws for those requests when it is missing.
     */
    public final KeystoreFacade keystoreFacade;

    /**
     * Error codes that BiometricAuthCallback forwards; any code not listed, such as 2 or 6, is
     * ignored.
     */
    public static final Set<Integer> handledErrorCodes = SetsKt.setOf(new Integer[]{1, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 14});

    public BiometricChallenger(Context context, CoroutineScope coroutineScope, KeystoreFacade keystoreFacade) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");

        this.scope = coroutineScope;
        this.keystoreFacade = keystoreFacade;

        final class AvailabilityFactory extends Lambda implements Function0 {
            public AvailabilityFactory() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return new BiometricSupport(BiometricChallenger.this.context);
            }
        }

        // The factory reads the context field only when it is first evaluated, after the
        // constructor has assigned it below, so BiometricSupport is built with the application
        // context.
        this.lazyAvailability = LazyKt.lazy(new AvailabilityFactory());
        Context context1 = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context1, "getApplicationContext(...)");
        this.context = context1;
    }

    @Override
    public final boolean canIssueChallenge2(BiometricRequest request) {
        BiometricSupport availability = (BiometricSupport) this.lazyAvailability.getValue();
        // Any available biometric is enough; device credentials are considered only when
        // biometrics are unavailable.
        if (availability.canAuthenticate()) {
            return true;
        }
        if (request.allowDeviceCredential) {
            KeyguardManager keyguardManager = availability.context.getSystemService(KeyguardManager.class);
            // A secure lock screen lets the prompt fall back to device credentials; a missing
            // KeyguardManager counts as not secure.
            return keyguardManager != null && keyguardManager.isDeviceSecure();
        }
        return false;
    }

    @Override
    public final void issueChallenge2(BiometricRequest request, AppCompatActivity activity, Function1<? super ChallengeResult, Unit> callback) {
        try {
            Intrinsics.checkNotNullParameter(activity, "activity");
            if (!canIssueChallenge2(request)) {
                // The catch below rethrows this Exception unchanged, so callers receive it without
                // a throws clause.
                throw new Exception("Call canIssueChallenge() before calling issueChallenge()");
            }
            // Dismisses any earlier prompt first, so fragmentHolder tracks at most one challenge.
            cancel();

            BiometricAuthCallback authCallback = new BiometricAuthCallback(callback, this);
            // The executor delivers callbacks on the main thread.
            Executor executor = ContextCompat.getMainExecutor(this.context);
            Intrinsics.checkNotNullExpressionValue(executor, "getMainExecutor(...)");

            BiometricPrompt holder = new BiometricPrompt(activity, executor, authCallback);
            this.fragmentHolder = holder;

            String title = request.title;
            String subtitle = request.subtitle;
            String descr = request.description;

            String negBtn;
            // Example: with allowDeviceCredential true on a device with a secure lock screen,
            // negBtn is null and flag is true; otherwise negBtn is the request's text and flag is
            // false. Unlike canIssueChallenge2, this check does not look at biometric
            // availability.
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

            // build() rejects an empty title and requires exactly one of negBtn and flag: empty
            // text requires flag, and text together with flag is rejected.
            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(title)
                    .setSubtitle(subtitle)
                    .setDescription(descr)
                    .setNegativeButtonText(negBtn)
                    .setDeviceCredentialAllowed(flag)
                    .build();

            MainCoroutineDispatcher Main = Dispatchers.getMain();
            IssueChallengeCoroutine issueCoroutine = new IssueChallengeCoroutine(request, holder, promptInfo, this, null);

            // Authentication starts inside the coroutine, so this method returns before the prompt
            // appears, and results arrive later through the callback.
            BuildersKt.launch(this.scope, Main, CoroutineStart.DEFAULT, issueCoroutine);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void cancel() {
        BiometricPrompt prompt = this.fragmentHolder;
        if (prompt != null) {
            prompt.cancelAuthentication();
        }
        // Cleared in every case, so calling cancel() a second time, or with no prompt held, does
        // nothing further.
        this.fragmentHolder = null;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
