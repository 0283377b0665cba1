/*
 * Publishes the URL of each web view state. A null state or a null URL becomes an empty string, so
 * observers always receive a non-null value.
 */
package app.binding;

import androidx.lifecycle.MediatorLiveData;
import app.web.WebViewState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UrlUpdater extends Lambda implements Function1 {
    public final MediatorLiveData<String> result;

    public UrlUpdater(MediatorLiveData<String> mediatorLiveData) {
        super(1);
        this.result = mediatorLiveData;
    }

    @Override
    public final Object invoke(Object value) {
        WebViewState webViewState = (WebViewState) value;
        String str = webViewState != null ? webViewState.url : null;
        if (str == null) {
            str = "";
        }
        this.result.setValue(str);
        return Unit.INSTANCE;
    }
}
