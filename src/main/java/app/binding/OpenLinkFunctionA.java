/*
 * Function reference bound to a NavigationMenuViewModel: for each WebViewHost it sets the view
 * model's loading flag to false and then hands the host to its open-link action.
 */
package app.binding;

import app.web.WebViewHost;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class OpenLinkFunctionA extends FunctionReferenceImpl implements Function1 {

    public OpenLinkFunctionA(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object p0) {
        WebViewHost host = (WebViewHost) p0;
        Intrinsics.checkNotNullParameter(host, "p0");
        // Throws ClassCastException if bound to another receiver type.
        NavigationMenuViewModel viewModel = (NavigationMenuViewModel) this.receiver;
        viewModel.loadingState.setValue(java.lang.Boolean.FALSE);
        viewModel.openLinkAction.invoke(host);
        return Unit.INSTANCE;
    }
}
