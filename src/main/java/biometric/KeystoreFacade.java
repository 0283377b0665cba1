/*
 * Creates and reads the AES key that backs key-bound biometric prompts, kept in the Android
 * keystore under one fixed alias. getKey(true) needs biometric availability from BiometricSupport,
 * then generates a key that requires user authentication and is invalidated when biometric
 * enrollment changes, and finally loads it back by alias. getKey(false) only reads whatever key
 * the alias holds. KeyState provides three singleton states with value-style equals, hashCode and
 * toString.
 */
package biometric;

import android.security.keystore.KeyGenParameterSpec;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import kotlin.jvm.internal.Intrinsics;

public final class KeystoreFacade {
    public final BiometricSupport availability;

    public KeystoreFacade(BiometricSupport biometricAvailability) {
        this.availability = biometricAvailability;
    }

    /**
     * Returns null when z is true but biometrics are unavailable, or when the alias holds no
     * secret key. Any keystore or generator exception is rethrown unchecked.
     */
    public final SecretKey getKey(boolean z) {
        try {
            if (z && !this.availability.canAuthenticate()) {
                return null;
            }

            if (z) {
                // Every call with z true generates a key under the same alias, so the stored key
                // is the one from the latest call.
                KeyGenerator instance = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                // CBC with PKCS7Padding matches the cipher IssueChallengeCoroutine builds; the
                // keystore rejects cipher init with any mode or padding not allowed here.
                KeyGenParameterSpec build = new KeyGenParameterSpec.Builder("app-lock-biometric-key", 3).setBlockModes("CBC").setEncryptionPaddings("PKCS7Padding").setUserAuthenticationRequired(true).setInvalidatedByBiometricEnrollment(true).build();
                instance.init(build);
                SecretKey generateKey = instance.generateKey();
                Intrinsics.checkNotNullExpressionValue(generateKey, "generateKey(...)");
            }

            KeyStore instance2 = KeyStore.getInstance("AndroidKeyStore");
            // The Android keystore takes no input stream, but load must still be called before
            // entries can be read.
            instance2.load(null);
            Key secretKey = instance2.getKey("app-lock-biometric-key", null);

            // An absent alias gives null, which fails this test and leads to the null return.
            if (secretKey instanceof SecretKey) {
                return (SecretKey) secretKey;
            }

            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Closed set of key states, each a singleton. equals accepts any instance of the same
     * subclass, so separately constructed instances still compare equal, and each hashCode is a
     * fixed constant.
     */
    public abstract static class KeyState {
        /** The instances under the names of their classes, as Kotlin callers read them. */
        public static final Invalid Invalid = KeyState.Invalid.INSTANCE;
        public static final NotInitialized NotInitialized = KeyState.NotInitialized.INSTANCE;
        public static final Valid Valid = KeyState.Valid.INSTANCE;

        public static final class Invalid extends KeyState {
            public static final Invalid INSTANCE = new Invalid();

            public Invalid() {
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                return !(obj instanceof Invalid) ? false : true;
            }

            @Override
            public final int hashCode() {
                return -575869229;
            }

            @Override
            public final String toString() {
                return "Invalid";
            }
        }

        public static final class NotInitialized extends KeyState {
            public static final NotInitialized INSTANCE = new NotInitialized();

            public NotInitialized() {
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                return !(obj instanceof NotInitialized) ? false : true;
            }

            @Override
            public final int hashCode() {
                return -1226521179;
            }

            @Override
            public final String toString() {
                return "NotInitialized";
            }
        }

        public static final class Valid extends KeyState {
            public static final Valid INSTANCE = new Valid();

            public Valid() {
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                return !(obj instanceof Valid) ? false : true;
            }

            @Override
            public final int hashCode() {
                return 1360729048;
            }

            @Override
            public final String toString() {
                return "Valid";
            }
        }
    }
}
