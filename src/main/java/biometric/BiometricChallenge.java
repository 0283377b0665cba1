package biometric;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Asks the user to prove their presence with a biometric or, where the request allows it, the
 * device credential.
 */
public interface BiometricChallenge {
    /**
     * True when the device can show a challenge for request now.
     */
    boolean canIssueChallenge2(BiometricRequest request);

    /**
     * Shows the challenge over activity and reports its outcome to callback on the main thread.
     * Throws when canIssueChallenge2 is false.
     */
    void issueChallenge2(BiometricRequest request, AppCompatActivity activity, Function1<? super ChallengeResult, Unit> callback);

    /**
     * Closes a challenge that is showing; does nothing otherwise.
     */
    void cancel();

    /**
     * The outcome of a challenge: Success, or an Error with its type.
     */
    abstract class ChallengeResult {
        public static final class Success extends ChallengeResult {
            public static final Success INSTANCE = new Success();

            @Override
            public String toString() {
                return "Success";
            }
        }

        public static final class Error extends ChallengeResult {
            public final ErrorType code;
            public final CharSequence message;

            public Error(ErrorType code, CharSequence message) {
                this.code = code;
                this.message = message;
            }

            @Override
            public String toString() {
                return "Error(code=" + code + ", message=" + message + ")";
            }

            public enum ErrorType {
                BIOMETRIC_HARDWARE_UNAVAILABLE, TIMEOUT, SYSTEM_CANCELED, LOCKOUT, CHALLENGE_DECLINED,
                NOT_ENROLLED_IN_BIOMETRIC, NO_BIOMETRIC_HARDWARE, OTHER, UNKNOWN
            }
        }
    }
}
