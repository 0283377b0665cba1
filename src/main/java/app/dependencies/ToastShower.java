/*
 * Function reference named for showToast on EntryPointDependenciesImpl. Its invoke builds the
 * toast itself, as a short toast from the receiver's context and a string resource id.
 */
package app.dependencies;

import android.widget.Toast;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

public final class ToastShower extends FunctionReference implements Function1 {
    public ToastShower(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument arrives boxed and is treated as a string resource id, for example
        // R.string.plugin_not_found_message from PluginNotFoundHandler.
        int intValue = ((Number) obj).intValue();
        Toast.makeText(((EntryPointDependenciesImpl) this.receiver).context, intValue, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
