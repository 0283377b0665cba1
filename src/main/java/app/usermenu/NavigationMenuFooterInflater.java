/*
 * Adapts NavigationMenuFooterViewModel2Binding.inflate to a three-argument function: invoke
 * unboxes the layout inflater, parent group and attach flag, forwards them unchanged and returns
 * the generated binding. The static footerInflater instance is the shared reference to this
 * function.
 */
package app.usermenu;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import databinding.NavigationMenuFooterViewModel2Binding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Inflates the footer row for the menu adapter; arity 3 matches the three arguments of invoke.
 */
public final class NavigationMenuFooterInflater extends FunctionReferenceImpl implements Function3 {
    public static final NavigationMenuFooterInflater footerInflater = new NavigationMenuFooterInflater(3, NavigationMenuFooterViewModel2Binding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/tordelor/databinding/NavigationMenuFooterViewModel2Binding;", 0);

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        LayoutInflater inflater = (LayoutInflater) p0;
        ViewGroup parent = (ViewGroup) p1;
        boolean attachToParent = (Boolean) p2;
        // Unlike the other inflaters in this package, this one leaves attaching and the child
        // lookups to the binding class's own inflate.
        return NavigationMenuFooterViewModel2Binding.inflate(inflater, parent, attachToParent);
    }

    public NavigationMenuFooterInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
