/*
 * Coroutine body that starts authentication on a BiometricPrompt prepared by BiometricChallenger.
 * For a plain request it calls authenticate with the PromptInfo alone. When the request asks for
 * invalidation on biometric configuration change, it gets a keystore key through the challenger's
 * KeystoreFacade and initialises an AES/CBC/PKCS7Padding cipher with it. It then passes that
 * cipher to the prompt as a CryptoObject. Every failure is rethrown inside the coroutine, so it
 * surfaces through the scope that launched it.
 */
package biometric;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import android.os.Build;
import androidx.biometric.BiometricPrompt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the inputs captured by issueChallenge2. The body has no suspension points, so it runs to
 * completion in a single invokeSuspend call.
 */
@DebugMetadata(c = "welbemex.tordelor.biometric.BiometricChallengerImpl$issueChallenge$1", f = "BiometricChallengerImpl.kt", l = {}, m = "invokeSuspend")
public final class IssueChallengeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BiometricRequest request;
    public final BiometricPrompt holder;
    public final BiometricPrompt.PromptInfo promptInfo;
    public final BiometricChallenger challenger;

    public IssueChallengeCoroutine(BiometricRequest request, BiometricPrompt holder, BiometricPrompt.PromptInfo promptInfo, BiometricChallenger challenger, Continuation<? super IssueChallengeCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.request = request;
        this.holder = holder;
        this.promptInfo = promptInfo;
        this.challenger = challenger;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Builds a fresh instance with the same inputs, bound to the given continuation; the
        // coroutine machinery calls this once for each start.
        return (Continuation<Unit>) (Continuation) new IssueChallengeCoroutine(this.request, this.holder, this.promptInfo, this.challenger, (Continuation<? super IssueChallengeCoroutine>) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Entry point that launch uses: it creates the bound instance and runs its body with Unit
        // as the initial result.
        return ((IssueChallengeCoroutine) (Object) create((CoroutineScope) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows the failure if the coroutine was resumed with one.
            ResultKt.throwOnFailure(obj);
            BiometricRequest request = this.request;
            if (!request.invalidateOnBiometricConfigurationChange) {
                this.holder.authenticate(this.promptInfo);
            } else {
                KeystoreFacade keystoreFacade = this.challenger.keystoreFacade;
                if (keystoreFacade == null) {
                    // BiometricChallenger was built without a KeystoreFacade, so a key-backed
                    // prompt cannot be made.
                    throw new Exception("BiometricKeystoreFacade required for " + request + ", but is not available");
                }

                // Returns null when no biometric is available; otherwise generates the key and
                // reads it back from the keystore.
                SecretKey keyWithBioConfigChange = keystoreFacade.getKey(true);
                Cipher aesCipher = null;
                if (keyWithBioConfigChange != null) {
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                    Intrinsics.checkNotNullExpressionValue(cipher, "getInstance(...)");
                    // Mode 1 is Cipher.ENCRYPT_MODE. The mode and padding must match those the key
                    // was generated with in KeystoreFacade, or init fails.
                    cipher.init(1, keyWithBioConfigChange);
                    aesCipher = cipher;
                }

                if (aesCipher == null) {
                    // Reached only when getKey returned null, that is, when no biometric is
                    // available or the alias holds no secret key.
                    throw new Exception("Unable to get Cipher - is biometric authentication configured on the device?");
                }

                BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(aesCipher);
                BiometricPrompt holder = this.holder;

                BiometricPrompt.PromptInfo promptInfo = this.promptInfo;
                // authenticate() rejects a null PromptInfo, Class 2 (Weak) biometrics and, before
                // API 30, device credentials, since none of them can use a crypto object: there a
                // prompt that allows device credentials runs without one.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && promptInfo.isDeviceCredentialAllowed()) {
                    holder.authenticate(promptInfo);
                } else {
                    holder.authenticate(promptInfo, cryptoObject);
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
