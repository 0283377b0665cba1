/*
 * Adapts a Kotlin Function1 to a LiveData Observer, so NavigationMenuViewModel can register
 * functions as mediator sources. Equality and hash code follow the wrapped function, so two
 * wrappers around one function count as the same observer.
 */
package app.binding;

import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ObserverWrapper<X> implements Observer<X>, FunctionAdapter {
    public final Function1 function;

    public ObserverWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean equals(Object other) {
        boolean z = false;
        // The other object must be both an Observer and a FunctionAdapter; anything else, null
        // included, is unequal.
        if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
            return Intrinsics.areEqual((Object) getFunctionDelegate(), (Object) ((FunctionAdapter) other).getFunctionDelegate());
        }
        return z;
    }

    @Override
    public final Function1 getFunctionDelegate() {

        return (Function1) function;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: wrappers with equal delegates produce equal hashes.
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(X x) {
        Function1 function = this.function;
        // Each value the LiveData dispatches is passed straight to the function.
        function.invoke(x);
    }
}
