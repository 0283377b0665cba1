/*
 * Inflates the web view layout used by InternalBrowserBinder and wraps its SwipeRefreshLayout root
 * and its required WebView child in a WebViewBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.morganstanleysample.app.R;

import androidx.viewbinding.ViewBindings;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import ui.binding.WebViewBinding;

public final class WebViewInflater extends FunctionReferenceImpl implements Function3 {
    public static final WebViewInflater INFLATER = new WebViewInflater(3, WebViewBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/tordelor/databinding/WebViewViewModelBinding;", 0);

    public WebViewInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        LayoutInflater p0 = (LayoutInflater) o;
        ViewGroup viewGroup = (ViewGroup) o1;
        boolean attachToParent = (Boolean) o2;
        Intrinsics.checkNotNullParameter(p0, "p0");
        // Attach false keeps the returned view as the layout root, so it can be cast below.
        // Attaching happens afterwards, and only on request.
        View rootView = p0.inflate(R.layout.web_view_view_model, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(rootView);
        }
        // The WebView is the single required child. If it is missing, its resource name goes into
        // a NullPointerException.
        WebView webView = (WebView) ViewBindings.findChildViewById(rootView, R.id.web_view);
        if (webView == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.web_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root must be a SwipeRefreshLayout, or this cast throws ClassCastException.
        return new WebViewBinding((SwipeRefreshLayout) rootView, webView);
    }
}
