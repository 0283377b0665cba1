package app.dependencies;

import android.content.Context;
import android.content.res.Resources;

import app.resources.ResourcesWrapper;
import functions.Function2;
import koin.parameter.ParametersHolder;
import koin.scope.Scope;
import runtime.Intrinsics;
import runtime.Lambda;
import runtime.Reflection;

/**
 * Koin single definition that wraps the resolved Context's Resources. It holds no state, so one
 * INSTANCE suffices.
 */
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
                // Any failure to resolve Context becomes a message pointing to androidContext().
                // The original exception is not attached.
                context = (Context) scope.a(null, Reflection.getOrCreateKotlinClass(Context.class));
            } catch (Exception exception) {
                throw new fd.a_2("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.");
            }
            Resources resources = context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
            return new ResourcesWrapper(resources);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // rethrows any throwable unchanged, checked ones included
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
