package app.content;

import aa.CoroutineScope;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.h_2;
import androidx.lifecycle.t0_2;
import com.morganstanleysample.app.R;
import da.b1_2;
import da.c_2;
import da.f_2;
import da.z0_2;
import network.ConnectivityStatus;
import r9.Intrinsics;
import resources.ResourceProvider;

/**
 * State for the offline banner.
 */
public final class ConnectivityMessageViewModel extends ViewModel {
    public final f_2<ConnectivityStatus> networkStatus;
    public final CoroutineScope scope;
    public final t0_2<Boolean> busy;
    public final h_2 offlineFlow;
    public final String offlineMessage;
    public final z0_2 events;

    public ConnectivityMessageViewModel(c_2 networkStatus, ResourceProvider resourceProvider, fa.f_2 scope) {
        Intrinsics.checkNotNullParameter(networkStatus, "networkStatus");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        this.networkStatus = networkStatus;
        this.scope = scope;
        // Busy starts false, so the spinner is hidden until a refresh sets it.
        this.busy = new t0_2<>(Boolean.FALSE);
        this.offlineFlow = androidx.lifecycle.j_2.b(new NetworkStatusLiveDataJob(this, null));
        // The message is resolved once here. Later resource or locale changes do not update it.
        this.offlineMessage = resourceProvider.getString(R.string.showing_offline_content);
        this.events = b1_2.b(0, 0, 7);
    }
}
