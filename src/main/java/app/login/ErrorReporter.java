/*
 * Function0 whose behaviour is chosen by kind. With 0 it builds DeviceInformation from the
 * application and its preferenceStore and returns it; any other value shows the unsupported-scheme
 * error dialog and returns Unit.
 */
package app.login;

import android.content.Context;
import analytics.DeviceInformation;
import kotlin.jvm.functions.Function0;
import app.dialogs.DialogHelper;
import welbemex.tordelor.application.TordelorApplication;
import kotlin.Unit;

public final class ErrorReporter implements Function0 {
    public final int kind;
    public final Context context;

    public ErrorReporter(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0:
                // The context must be a TordelorApplication, or this cast throws ClassCastException.
                return DeviceInformation.Factory.create(
                    (TordelorApplication) this.context,
                    ((TordelorApplication) this.context).preferenceStore);
            // Every nonzero kind lands here, so e.g. 1 and 7 show the same dialog; in this branch
            // the context only needs getString.
            default:
                DialogHelper.show(context.getString(com.morganstanleysample.app.R.string.unsupported_scheme_error_description));
                return Unit.INSTANCE;
        }
    }
}
