/*
 * A Koin single definition that resolves the Android Context from its scope and wraps that
 * Context's Resources in a ResourcesWrapper.
 */
package app.dependencies;

import android.content.Context;
import android.content.res.Resources;

import app.resources.ResourcesWrapper;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.error.MissingAndroidContextException;

public final class ResourcesFactory extends Lambda implements Function2 {
    public static final ResourcesFactory INSTANCE = new ResourcesFactory(2);

    public ResourcesFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        try {
            Scope scope = (Scope) obj;
            ParametersHolder parametersHolder = (ParametersHolder) obj2;
            Intrinsics.checkNotNullParameter(scope, "$this$single");
            Intrinsics.checkNotNullParameter(parametersHolder, "it");
            Context context;
            try {
                // Any exception from this lookup becomes MissingAndroidContextException, whose
                // message points to androidContext(); the lookup's own exception is not kept as
                // its cause.
                context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
            } catch (Exception exception) {
                throw new MissingAndroidContextException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.");
            }
            Resources resources = context.getResources();
            // A null from getResources throws here instead of being wrapped.
            Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
            return new ResourcesWrapper(resources);
        } catch (Throwable throwable) {
            // Every throwable passes through unchanged; the helper lets checked ones leave without
            // a throws clause.
            throw rethrow(throwable);
        }
    }

    // rethrows any throwable unchanged, checked ones included
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
