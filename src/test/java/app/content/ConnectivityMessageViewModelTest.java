/*
 * Builds a ConnectivityMessageViewModel on a status flow that starts Disconnected, binds it to a
 * header made of plain views, and checks the banner text. It also checks that taps emit retry
 * events only once the status turns Connected. connectedFlow is observed for the whole test, and
 * events are collected into a list on a main-dispatcher scope. Each step is followed by idling the
 * main looper, so the binding and collection have run before the assertions.
 */
package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.connectivity.ConnectivityStatus;
import app.resources.ResourcesWrapper;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ui.binding.NavigationHeaderBinding;

/** The offline banner: its text, the connection state it follows, and a tap that retries once online. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityMessageViewModelTest {

    @Test
    public void theBannerRetriesOnATapOnceTheDeviceIsBackOnline() {
        Application app = RuntimeEnvironment.getApplication();
        // Dispatchers.Main runs on the main looper, which Robolectric advances only when idled, so
        // each idle() below runs the scope's pending work.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
        MutableStateFlow<ConnectivityStatus> status = StateFlowKt.MutableStateFlow(ConnectivityStatus.Disconnected.INSTANCE);
        ConnectivityMessageViewModel viewModel = new ConnectivityMessageViewModel(status, new ResourcesWrapper(app.getResources()), scope);
        List<Boolean> connected = new ArrayList<>();
        // observeForever keeps the LiveData active for the whole test, so the values it takes are
        // recorded.
        viewModel.connectedFlow.observeForever(value -> connected.add((Boolean) value));
        List<Object> retries = new ArrayList<>();
        // From Java, onEach takes a suspend lambda with its Continuation as the second argument,
        // and it must return Unit.INSTANCE.
        FlowKt.launchIn(FlowKt.onEach(viewModel.events, (value, c) -> { retries.add(value); return Unit.INSTANCE; }), scope);

        NavigationHeaderBinding binding = new NavigationHeaderBinding(new LinearLayout(app), new ImageView(app), new TextView(app));
        new ConnectivityMessageViewModelBinder().bind(scope, binding, viewModel);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You are offline. Showing saved content.", binding.label.getText().toString());
        // While disconnected, connectedFlow has never been set, so it is null, not false.
        assertNull(viewModel.connectedFlow.getValue());

        binding.container.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A tap while offline emits no retry.
        assertEquals(0, retries.size());

        status.setValue(ConnectivityStatus.Connected.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        // Once Connected, connectedFlow holds TRUE, and the next tap emits exactly one retry
        // event.
        assertEquals(Boolean.TRUE, viewModel.connectedFlow.getValue());
        binding.container.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, retries.size());
    }
}
