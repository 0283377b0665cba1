/*
 * Inflates the section header layout and binds it to CustomViewBinding after checking that both
 * required child views exist. It is a three-argument function of inflater, parent and attach flag.
 * A missing view raises NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.morganstanleysample.app.R;

import androidx.viewbinding.ViewBindings;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import ui.binding.CustomViewBinding;

public final class SectionHeaderInflater extends FunctionReferenceImpl implements Function3 {
    /**
     * Shared instance; the arity 3, owner class and name describe the referenced inflate function.
     */
    public static final SectionHeaderInflater INFLATER = new SectionHeaderInflater(3, CustomViewBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/tordelor/databinding/NavigationMenuSectionHeaderViewModel2Binding;", 0);

    public SectionHeaderInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);

    }

    @Override
    public final CustomViewBinding invoke(Object o, Object o1, Object o2) {
        LayoutInflater layoutInflater = (LayoutInflater) o;
        ViewGroup parent = (ViewGroup) o1;
        boolean attachToParent = (Boolean) o2;
        // Inflated without attaching, so parent supplies only the layout params; the view is added
        // below only when asked.
        View rootView = layoutInflater.inflate(R.layout.navigation_menu_section_header_view_model2, parent, false);

        if (attachToParent) {
            parent.addView(rootView);
        }

        // missingId records which view to report: it starts at the name view and moves to the
        // spacer once the name is found.
        int missingId = R.id.section_header_name;
        TextView findViewById = (TextView) ViewBindings.findChildViewById(rootView, R.id.section_header_name);

        if (findViewById != null) {
            missingId = R.id.section_header_spacer;
            View rootView2 = ViewBindings.findChildViewById(rootView, R.id.section_header_spacer);

            if(rootView2 != null)
                return new CustomViewBinding(rootView2, (FrameLayout) rootView, findViewById);
        }

        // Reached when either view is missing; for example, a present name with a missing spacer
        // reports section_header_spacer.
        String resourceName = rootView.getResources().getResourceName(missingId);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
