/*
 * Publishes the string carried by each page result as the new title. A result whose value is null
 * leaves the previous title in place.
 */
package app.binding;

import androidx.lifecycle.MediatorLiveData;
import app.event.PageResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TitleUpdater extends Lambda implements Function1 {
    public final MediatorLiveData<String> result;

    public TitleUpdater(MediatorLiveData<String> mediatorLiveData) {
        super(1);
        this.result = mediatorLiveData;
    }

    @Override
    public final Object invoke(Object value) {
        // The cast expects the result to hold a String.
        String str = (String) ((PageResult) value).getValue();
        if (str != null) {
            this.result.setValue(str);
        }
        return Unit.INSTANCE;
    }
}
