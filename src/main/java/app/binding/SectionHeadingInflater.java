/*
 * Inflates the section heading layout and wraps its root, which must be a SearchView, in
 * SearchViewBinding. It takes the same inflater, parent and attach flag arguments as
 * SectionHeaderInflater.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import com.morganstanleysample.app.R;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import ui.binding.SearchViewBinding;

/**
 * Inflate navigation menu section heading
 */
public final class SectionHeadingInflater extends FunctionReferenceImpl implements Function3 {
    public static final SectionHeadingInflater INFLATER = new SectionHeadingInflater(3, SearchViewBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/tordelor/databinding/NavigationMenuSectionHeadingViewModel2Binding;", 0);

    public SectionHeadingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);

    }

    @Override
    public final SearchViewBinding invoke(Object o, Object o1, Object o2) {
        LayoutInflater layoutInflater = (LayoutInflater) o;
        ViewGroup parent = (ViewGroup) o1;
        boolean attachToParent = (Boolean) o2;
        // Inflated without attaching, so parent supplies only the layout params; the view is added
        // below only when asked.
        View rootView = layoutInflater.inflate(R.layout.navigation_menu_section_heading_view_model2, parent, false);

        if (attachToParent) {
            parent.addView(rootView);
        }

        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the layout root is not a SearchView.
        return new SearchViewBinding((SearchView) rootView);
    }
}
