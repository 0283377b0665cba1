/*
 * Attaches one throwable to another as suppressed, reaching Throwable.addSuppressed through
 * reflection. The method is looked up once, when the nested holder class is first used, and then
 * reused for every call. If no matching method is found, suppress does nothing.
 */
package util.suppression;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public class SuppressionHelper {

    // Looks up Throwable.addSuppressed reflectively; stays null when it is not available.
    public static final class AddSuppressedHolder {
        public static final Method addSuppressedMethod;

        static {
            Method method = null;
            // getMethods lists public methods, inherited ones included, so the scan sees
            // addSuppressed whenever the runtime provides it.
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkNotNull(methods);
            int length = methods.length;
            int index = 0;
            while (true) {
                if (index < length) {
                    Method candidate = methods[index];
                    if (Intrinsics.areEqual(candidate.getName(), "addSuppressed")) {
                        Class[] parameterTypes = candidate.getParameterTypes();
                        Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                        // Only a method with exactly one parameter of type Throwable counts; any
                        // other arity yields null and the method is skipped.
                        Class parameterType = parameterTypes.length == 1 ? parameterTypes[0] : null;
                        if (Intrinsics.areEqual(parameterType, Throwable.class)) {
                            method = candidate;
                            break;
                        }
                    }
                    index++;
                } else {
                    break;
                }
            }
            // Stays null when the scan finds no match, which makes suppress a no-op.
            addSuppressedMethod = method;
            int methodCount = methods.length;
            int suppressedIndex = 0;
            while (true) {
                if (suppressedIndex < methodCount) {
                    if (Intrinsics.areEqual(methods[suppressedIndex].getName(), "getSuppressed")) {
                        break;
                    } else {
                        suppressedIndex++;
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Adds exception to cause's suppressed list; both must be non-null.
     */
    public void suppress(Throwable cause, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            Method method = AddSuppressedHolder.addSuppressedMethod;
            if (method != null) {
                method.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            // Whatever is caught, including the null-check failures above and reflection
            // exceptions from invoke, is rethrown as is rather than wrapped in a RuntimeException.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape without a throws clause; the declared
        // return value is never produced.
        throw (T) thrown;
    }
}
