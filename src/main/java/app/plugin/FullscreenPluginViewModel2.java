/*
 * A ViewModel with value-style equals and toString over a toolbar view model and a navigation menu
 * view model, both shown as null. equals returns true for any two instances of this class, because
 * both compared values are null, and false for any other type.
 */
package app.plugin;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class FullscreenPluginViewModel2 extends ViewModel {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FullscreenPluginViewModel2)) {
            return false;
        }
        FullscreenPluginViewModel2 fullscreenPluginViewModel2 = (FullscreenPluginViewModel2) obj;
        fullscreenPluginViewModel2.getClass();
        if (Intrinsics.areEqual((Object) null, (Object) null) && Intrinsics.areEqual((Object) null, (Object) null)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        throw null;
    }

    public final String toString() {
        return "FullscreenPluginViewModel2(toolbarViewModel=null, navigationMenuViewModel=null)";
    }
}
