/*
 * Inflater function for the navigation menu footer row, registered in
 * NavigationMenuAdapterFactory. Unlike NavigationMenuLinkInflater, it hands the whole job to
 * NavigationMenuFooterBinding.inflate.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import ui.binding.NavigationMenuFooterBinding;

public final class NavigationMenuFooterInflater extends FunctionReferenceImpl implements Function3 {
    public static final NavigationMenuFooterInflater INFLATER = new NavigationMenuFooterInflater(3, NavigationMenuFooterBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/tordelor/databinding/NavigationMenuFooterViewModel2Binding;", 0);

    public NavigationMenuFooterInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        // The parent and attach flag pass through unchanged. Only the inflater is null-checked
        // here, and a null attach flag fails while it is unboxed.
        LayoutInflater p0 = (LayoutInflater) o;
        ViewGroup viewGroup = (ViewGroup) o1;
        boolean attachToParent = (Boolean) o2;
        Intrinsics.checkNotNullParameter(p0, "p0");
        return NavigationMenuFooterBinding.inflate(p0, viewGroup, attachToParent);
    }
}
