/*
 * Lets a plain one-argument function be registered where an Observer is expected, forwarding every
 * change to that function.
 */
package app.binding;

import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

// Adapts a Kotlin function to an Observer; equality follows the wrapped function.
public final class LambdaObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public LambdaObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final Function1<?, ?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        // Hashes by the function so that the hash agrees with equals.
        return this.function.hashCode();
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    @Override
    public final boolean equals(Object other) {
        // Adapters wrapping the same function are equal, so a fresh wrapper can find the
        // registered one; observers that are not a FunctionAdapter never match.
        if (other instanceof Observer) {
            if ((other instanceof FunctionAdapter) && Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate())) {
                return true;
            }
            return false;
        }
        return false;
    }
}
