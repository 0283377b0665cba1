/*
 * An in-memory JCA provider registered as "AndroidKeyStore": the Generator fills a StoredKey with
 * random bytes and files it by alias in the shared static map, which Store reads and which
 * changeBiometricEnrollment marks invalid. Because keys live only in this map, they are lost when
 * the class is reloaded; they never persist as device keys do.
 */
package standin.keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * STAND-IN for the device's "AndroidKeyStore" (a host that Robolectric does not provide): a JCA
 * provider with the two services the app uses, KeyStore "AndroidKeyStore" and KeyGenerator "AES".
 * Keys are made from random bytes and kept in memory under their alias; ordinary ciphers use them.
 * User authentication is not enforced. A key generated with setInvalidatedByBiometricEnrollment
 * becomes unusable (ciphers reject it as the device's would) once {@link #changeBiometricEnrollment}
 * is called, as after a new fingerprint. Install it with {@link #install()} before the app runs.
 */
public final class AndroidKeyStoreStandIn extends Provider {
    private static final Map<String, StoredKey> keys = Collections.synchronizedMap(new LinkedHashMap<>());

    private AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "Stand-in for the device keystore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    /** Installs the provider; one of another class loader (an earlier test sandbox) is replaced. */
    public static void install() {
        Provider installed = Security.getProvider("AndroidKeyStore");
        if (installed != null && installed.getClass() != AndroidKeyStoreStandIn.class) {
            Security.removeProvider("AndroidKeyStore");
            installed = null;
        }
        if (installed == null) {
            Security.addProvider(new AndroidKeyStoreStandIn());
        }
    }

    /** Invalidates the keys bound to the biometric enrolment. */
    public static void changeBiometricEnrollment() {
        synchronized (keys) {
            for (StoredKey key : keys.values()) {
                key.invalid |= key.boundToEnrollment;
            }
        }
    }

    static final class StoredKey implements SecretKey {
        private final byte[] bytes;
        private final boolean boundToEnrollment;
        volatile boolean invalid;

        StoredKey(byte[] bytes, boolean boundToEnrollment) {
            this.bytes = bytes;
            this.boundToEnrollment = boundToEnrollment;
        }

        @Override
        public String getAlgorithm() {
            return "AES";
        }

        @Override
        public String getFormat() {
            return "RAW";
        }

        /** Null once invalid, which makes every cipher refuse the key with InvalidKeyException. */
        @Override
        public byte[] getEncoded() {
            // Real keystore keys are not exportable and always return null here, so only device
            // providers can use them. This copy of the raw bytes is what lets ordinary ciphers
            // work. On a device, a key invalidated by enrolment makes cipher init throw
            // KeyPermanentlyInvalidatedException.
            return invalid ? null : bytes.clone();
        }
    }

    public static final class Generator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random = new SecureRandom();

        @Override
        protected void engineInit(SecureRandom secureRandom) {
            throw new IllegalStateException("A KeyGenParameterSpec is required");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom secureRandom)
                throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("A KeyGenParameterSpec is required");
            }
            spec = (KeyGenParameterSpec) params;
            if (secureRandom != null) {
                random = secureRandom;
            }
        }

        @Override
        protected void engineInit(int keySize, SecureRandom secureRandom) {
            throw new IllegalStateException("A KeyGenParameterSpec is required");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[(spec.getKeySize() > 0 ? spec.getKeySize() : 256) / 8];
            random.nextBytes(bytes);
            StoredKey key = new StoredKey(bytes,
                    spec.isUserAuthenticationRequired() && spec.isInvalidatedByBiometricEnrollment());
            keys.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return keys.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Unlike the device keystore, which imports keys through setEntry with KeyProtection,
            // this store refuses every stored entry.
            throw new UnsupportedOperationException("keys are only generated here");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("keys are only generated here");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("no certificates here");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            keys.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            synchronized (keys) {
                return Collections.enumeration(new java.util.ArrayList<>(keys.keySet()));
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return keys.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the keystore is not stored to a stream");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
