/*
 * Attaches one throwable to another as suppressed, choosing the mechanism by the Android API
 * level, which is read through reflection. SdkVersion resolves that level once, when the nested
 * class initializes, and suppress checks it on every call.
 */
package app.compat;

import kotlin.jvm.internal.Intrinsics;
import util.suppression.SuppressionHelper;

public class SuppressionAwareExtender extends SuppressionHelper {
    @Override
    public final void suppress(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Below API level 19 the base implementation is used instead of Throwable.addSuppressed
        Integer n = SdkVersion.sdkInt;
        if ((n == null ? 25 : n) >= 19) {
            cause.addSuppressed(exception);
        } else {
            super.suppress(cause, exception);
        }
    }

    public final static class SdkVersion {
        public static final Integer sdkInt;

        static {
            Integer n2;
            try {
                Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                Integer n = obj instanceof Integer ? (Integer) obj : null;
                if (n == null) {
                    n2 = null;
                } else {
                    n2 = n;
                }
            } catch (Throwable th) {
                n2 = null;
            }
            if ((n2 == null ? -1 : n2) > 0) {
                sdkInt = n2;
            } else {
                sdkInt = null;
            }
        }
    }
}
