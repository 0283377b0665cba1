package welbemex.tordelor.login;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import app.login.AppConfig;
import timber.log.Timber;

/**
 * Keeps a login token for a biometric sign-in. The extra "EncryptServiceV23" names the preference
 * key (BiometricOptInDialogFragment.appendHost of the authority) and "loginTokenAPI" holds the
 * token. The token is encrypted with AES/GCM under a new device-keystore key of that alias; the
 * cipher text is kept under the key and its vector under "EncryptServiceV23" + key, both in
 * Base64, in the app preferences. The key asks for no user authentication of its own: this service
 * runs without a prompt, and the kept-token sign-in reads the token before its biometric challenge.
 */
public final class EncryptServiceV23 extends Service {
    public static final int DEFAULT_FLAGS = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String key = intent != null ? intent.getStringExtra("EncryptServiceV23") : null;
        String token = intent != null ? intent.getStringExtra("loginTokenAPI") : null;
        if (key != null && token != null) {
            try {
                encrypt(key, token);
            } catch (GeneralSecurityException e) {
                Timber.e(e, "failed to keep the login token");
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static void encrypt(String key, String token) throws GeneralSecurityException {
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(key, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setUserAuthenticationRequired(false)
                .build());
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, generator.generateKey());
        byte[] encrypted = cipher.doFinal(token.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        AppConfig.getPreferences().edit()
                .putString(key, Base64.encodeToString(encrypted, Base64.DEFAULT))
                .putString("EncryptServiceV23" + key, Base64.encodeToString(cipher.getIV(), Base64.DEFAULT))
                .apply();
        Timber.i("kept the login token for %s", key);
    }

    /** The device-keystore key of alias, or null. */
    public static SecretKey secretKey(String alias) throws GeneralSecurityException, java.io.IOException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        return (SecretKey) keyStore.getKey(alias, null);
    }
}
