/*
 * Turns BiometricPrompt callbacks into ChallengeResult values and hands them to the function the
 * caller supplied. An error is passed on only when its code is in
 * BiometricChallenger.handledErrorCodes. A rejected attempt is reported as an UNKNOWN error and
 * also ends the session through the challenger's cancel(). Success reports the Success singleton.
 * BiometricChallenger creates one instance per challenge and passes itself as the challenger.
 */
package biometric;

import biometric.BiometricChallenge.ChallengeResult;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import androidx.biometric.BiometricPrompt;

import kotlin.jvm.internal.Intrinsics;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final Function1<ChallengeResult, Unit> callback;
    public final BiometricChallenger challenger;

    public BiometricAuthCallback(Function1<? super ChallengeResult, Unit> callback, BiometricChallenger challenger) {
        this.callback = (Function1<ChallengeResult, Unit>) callback;
        this.challenger = challenger;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        Intrinsics.checkNotNullParameter(errString, "errString");
        // Codes outside the handled set produce no callback at all, so the caller hears nothing
        // for them; code 2 or 6, for example, is dropped here.
        if (BiometricChallenger.handledErrorCodes.contains(errorCode)) {
            ChallengeResult.Error.ErrorType errorType;
            // Several codes share a type: 7 and 9 both give LOCKOUT, and 10 and 13 both give
            // CHALLENGE_DECLINED. Handled codes without a case, such as 4, 8 and 14, fall to
            // OTHER.
            switch (errorCode) {
                case 1: errorType = ChallengeResult.Error.ErrorType.BIOMETRIC_HARDWARE_UNAVAILABLE; break;
                case 3: errorType = ChallengeResult.Error.ErrorType.TIMEOUT; break;
                case 5: errorType = ChallengeResult.Error.ErrorType.SYSTEM_CANCELED; break;
                case 7:
                case 9: errorType = ChallengeResult.Error.ErrorType.LOCKOUT; break;
                case 10:
                case 13: errorType = ChallengeResult.Error.ErrorType.CHALLENGE_DECLINED; break;
                case 11: errorType = ChallengeResult.Error.ErrorType.NOT_ENROLLED_IN_BIOMETRIC; break;
                case 12: errorType = ChallengeResult.Error.ErrorType.NO_BIOMETRIC_HARDWARE; break;
                default: errorType = ChallengeResult.Error.ErrorType.OTHER; break;
            }
            ChallengeResult.Error error = new ChallengeResult.Error(errorType, errString);
            callback.invoke(error);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // No message goes with this error, so the CharSequence is null. After reporting, cancel()
        // dismisses the prompt, so the first rejected attempt ends the challenge instead of
        // letting the user try again.
        ChallengeResult.Error error = new ChallengeResult.Error(ChallengeResult.Error.ErrorType.UNKNOWN, (CharSequence) null);
        callback.invoke(error);
        challenger.cancel();
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authenticationResult) {
        Intrinsics.checkNotNullParameter(authenticationResult, "result");
        callback.invoke(ChallengeResult.Success.INSTANCE);
    }
}
