/*
 * Wraps ToolbarBinding.inflate as a three-argument function reference taking a layout inflater, a
 * parent view group and the attach-to-parent flag. One shared instance is kept in the static field
 * and passed as the inflater argument of ViewBindingUtilsKt.inflateBinding.
 */
package app.plugin;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ui.binding.ToolbarBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class FullscreenPluginBindContinuation$ToolbarBindingInflater extends FunctionReferenceImpl implements Function3 {
    public static final FullscreenPluginBindContinuation$ToolbarBindingInflater inflater = new FullscreenPluginBindContinuation$ToolbarBindingInflater(3, ToolbarBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lexamplecorp/tordelor/databinding/ToolbarViewModel2Binding;", 0);

    @Override  // kotlin.jvm.functions.Function3
    public final Object invoke(Object object, Object object2, Object object3) {
        LayoutInflater p0 = (LayoutInflater) object;
        ViewGroup viewGroup = (ViewGroup) object2;
        // The third argument is unboxed here, so a null value throws before inflation.
        boolean booleanValue = ((Boolean) object3).booleanValue();
        Intrinsics.checkNotNullParameter(p0, "p0");
        // Only the inflater is checked for null; the parent view group is passed on as given.
        return ToolbarBinding.inflate(p0, viewGroup, booleanValue);
    }

    public FullscreenPluginBindContinuation$ToolbarBindingInflater(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
