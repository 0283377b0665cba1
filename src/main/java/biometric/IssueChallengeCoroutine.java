package biometric;

import aa.CoroutineScope;

import android.os.Build;

import app.kotlin.ResultKt;
import app.kotlin.Unit;

import coroutine.context.Continuation;

import functions.Function2;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import k9.CoroutineSingletons;

import l9.DebugMetadata;
import l9.SuspendLambda;

import q.AuthenticatorUtils;
import q.BiometricPrompt;

import r9.Intrinsics;

/**
 * Coroutine body that starts the prompt; it never suspends and returns Unit once the prompt is
 * shown.
 */
@DebugMetadata(c = "welbemex.tordelor.biometric.BiometricChallengerImpl$issueChallenge$1", f = "BiometricChallengerImpl.kt", l = {}, m = "invokeSuspend")
public final class IssueChallengeCoroutine extends SuspendLambda implements Function2 {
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
        return (Continuation<Unit>) (Continuation) new IssueChallengeCoroutine(this.request, this.holder, this.promptInfo, this.challenger, (Continuation<? super IssueChallengeCoroutine>) continuation);
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        return ((IssueChallengeCoroutine) (Object) create((CoroutineScope) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            BiometricRequest request = this.request;
            // Without the invalidation flag, the prompt runs with no crypto object.
            if (!request.invalidateOnBiometricConfigurationChange) {
                if (this.promptInfo == null) {
                    throw new IllegalArgumentException("PromptInfo cannot be null.");
                }
                this.holder.a(this.promptInfo, null);
            } else {
                KeystoreFacade keystoreFacade = this.challenger.keystoreFacade;
                if (keystoreFacade == null) {
                    throw new Exception("BiometricKeystoreFacade required for " + request + ", but is not available");
                }

                // Passing true generates a new key on every call; null means biometrics cannot
                // authenticate.
                SecretKey keyWithBioConfigChange = keystoreFacade.getKey(true);
                Cipher aesCipher = null;
                if (keyWithBioConfigChange != null) {
                    // The transformation must match the block mode and padding the key was
                    // generated with in KeystoreFacade.
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                    Intrinsics.d(cipher, "getInstance(...)");
                    // Mode 1 is Cipher.ENCRYPT_MODE.
                    cipher.init(1, keyWithBioConfigChange);
                    aesCipher = cipher;
                }

                if (aesCipher == null) {
                    throw new Exception("Unable to get Cipher - is biometric authentication configured on the device?");
                }

                BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(aesCipher);
                BiometricPrompt holder = this.holder;

                BiometricPrompt.PromptInfo promptInfo = this.promptInfo;
                if (promptInfo == null) {
                    throw new IllegalArgumentException("PromptInfo cannot be null.");
                }
                int authenticationType = AuthenticatorUtils.a(promptInfo, cryptoObject);
                // Rejects results whose low eight bits are all set.
                if ((authenticationType & 255) == 255) {
                    throw new IllegalArgumentException("Crypto-based authentication is not supported for Class 2 (Weak) biometrics.");
                }
                if (Build.VERSION.SDK_INT < 30 && AuthenticatorUtils.b(authenticationType)) {
                    throw new IllegalArgumentException("Crypto-based authentication is not supported for device credential prior to API 30.");
                }

                holder.a(promptInfo, cryptoObject);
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
