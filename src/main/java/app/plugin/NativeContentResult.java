/*
 * The plugin result for native content, the second result kind PluginResultInitFlow routes. equals
 * treats any two instances as equal, because the only compared values are both null.
 */
package app.plugin;

import kotlin.jvm.internal.Intrinsics;

public final class NativeContentResult extends KgoUrlResultBase {
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NativeContentResult)) {
            return false;
        }
        ((NativeContentResult) obj).getClass();
        return Intrinsics.areEqual((Object) null, (Object) null);
    }

    public final int hashCode() {
        throw null;
    }

    public final String toString() {
        return "NativeContentResult(nativeContentRequest=null)";
    }
}
