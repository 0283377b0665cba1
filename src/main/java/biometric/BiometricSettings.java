package biometric;

import android.content.Context;

import com.morganstanleysample.app.R;

/**
 * The app's standard biometric request: "<app name> sign-in" style title, a Cancel button, and
 * the device credential allowed as a fallback.
 */
public final class BiometricSettings {
    private BiometricSettings() {
    }

    public static BiometricRequest requestFor(Context context) {
        return requestFor(context, true, false);
    }

    /**
     * The standard request with the given credential policy; allowDeviceCredential false asks for a
     * biometric only, and invalidateOnBiometricConfigurationChange binds the challenge to the
     * biometric key.
     */
    public static BiometricRequest requestFor(Context context, boolean allowDeviceCredential,
                                              boolean invalidateOnBiometricConfigurationChange) {
        String title = context.getString(R.string.biometric_challenge_authentication_title_format,
                context.getString(R.string.app_name));
        return new BiometricRequest(title, context.getString(R.string.cancel), allowDeviceCredential, null,
                invalidateOnBiometricConfigurationChange, 16);
    }
}
