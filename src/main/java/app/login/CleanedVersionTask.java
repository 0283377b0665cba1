package app.login;

import kotlin.jvm.functions.Function0;

/**
 * Returns the app version with all underscores removed.
 */
public final class CleanedVersionTask implements Function0 {
    @Override
    public final Object invoke() {
        String version = AppConfig.getVersion();
        // A null version stays null, and "1_2_3" becomes "123".
        return version != null ? version.replace("_", "") : version;
    }
}
