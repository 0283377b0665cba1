/*
 * Inflates the close-button row layout and wraps its root view, which must be a TextView, in a
 * TextViewBinding; the static closeInflater instance is the function that
 * UserMenuParametersFactory registers for CloseUserMenuViewModel rows.
 */
package app.usermenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ui.binding.TextViewBinding;

import com.morganstanleysample.app.R;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Inflates the close row for the menu adapter; arity 3 matches the three arguments of invoke.
 */
public final class CloseUserMenuInflater extends FunctionReferenceImpl implements Function3 {
    public static final CloseUserMenuInflater closeInflater = new CloseUserMenuInflater(3, TextViewBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/tordelor/databinding/CloseUserMenuViewModelBinding;", 0);

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        LayoutInflater inflater = (LayoutInflater) p0;
        ViewGroup parent = (ViewGroup) p1;
        boolean attachToParent = (Boolean) p2;
        // Inflating with attach set to false returns the row's own root rather than the parent; it
        // is added to the parent below only when attachToParent is true.
        View root = inflater.inflate(R.layout.close_user_menu_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        if (root == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the layout's root is not a TextView.
        return new TextViewBinding((TextView) root);
    }

    public CloseUserMenuInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
