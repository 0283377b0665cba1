/*
 * Holds the state shown by the offline-content message: a busy flag that starts false, a
 * connection LiveData built by NetworkStatusLiveDataJob, the message text and an event stream. The
 * binder reads these fields, and the click job reads connectedFlow and scope.
 */
package app.content;

import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.CoroutineLiveDataKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import com.morganstanleysample.app.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import app.connectivity.ConnectivityStatus;
import kotlin.jvm.internal.Intrinsics;
import app.resources.ResourceProvider;

public final class ConnectivityMessageViewModel extends ViewModel {
    public final Flow<ConnectivityStatus> networkStatus;
    public final CoroutineScope scope;
    public final MutableLiveData<Boolean> busy;
    public final LiveData connectedFlow;
    public final String offlineMessage;
    public final MutableSharedFlow events;

    public ConnectivityMessageViewModel(Flow networkStatus, ResourceProvider resourceProvider, CoroutineScope scope) {
        Intrinsics.checkNotNullParameter(networkStatus, "networkStatus");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        this.networkStatus = networkStatus;
        this.scope = scope;
        this.busy = new MutableLiveData<>(Boolean.FALSE);
        // The LiveData builder runs only while observed and stops after the default timeout once
        // the last observer leaves.
        this.connectedFlow = CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, CoroutineLiveDataKt.DEFAULT_TIMEOUT, new NetworkStatusLiveDataJob(this, null));
        this.offlineMessage = resourceProvider.getString(R.string.showing_offline_content);
        // With no replay and no extra buffer, an emit suspends until a collector takes the value,
        // and a collector that subscribes later sees no earlier events.
        this.events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    }
}
