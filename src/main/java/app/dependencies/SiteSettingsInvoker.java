/*
 * One-argument reference that builds an HTTP request from a URL string through the static
 * HttpRequestFactory.create. The bound factory is only null-checked.
 */
package app.dependencies;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.web.HttpRequestFactory;

public final class SiteSettingsInvoker extends FunctionReferenceImpl implements Function1 {
    public SiteSettingsInvoker(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0) {
        // The cast throws ClassCastException for non-string arguments.
        String url = (String) p0;
        ((HttpRequestFactory) this.receiver).getClass();
        return HttpRequestFactory.create(url);
    }
}
