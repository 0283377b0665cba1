/*
 * These tests check that a failed content request shows an error dialog on the test activity. Each
 * failure goes through the handler's suspending call, started in a main-thread coroutine that runs
 * to its end before the test checks the dialogs. A second failure while a dialog is open shows
 * nothing new. A cancellation is rethrown and shows no dialog.
 */
package app.content.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.host.HostActivity;
import app.resources.ResourcesWrapper;
import java.util.concurrent.CancellationException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The error dialog of a failed content request, one at a time. */
@RunWith(RobolectricTestRunner.class)
public class ContentRequestErrorHandlerTest {

    /**
     * Subclassed as a public static class so that Robolectric can build the host activity.
     */
    public static class Screen extends HostActivity {
    }

    private final HostActivity activity = Robolectric.setupActivity(Screen.class);
    /**
     * The supplier ignores its argument and always gives the test activity, so every dialog
     * attaches to it.
     */
    private final ContentRequestErrorHandler handler =
            new ContentRequestErrorHandler(new ResourcesWrapper(activity.getResources()), c -> activity);

    /** Reports the failure from a coroutine on the main thread, as the tabs' controller does. */
    private Deferred<Object> report(Throwable cause) {
        Deferred<Object> reported = BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (s, c) -> handler.handleContentRequestError(cause, null, c));
        // Runs the queued coroutine, so the dialog, if any, is shown before the caller's asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return reported;
    }

    @Test
    public void aFailedRequestShowsOneErrorDialogWhileItIsOpen() {
        report(new IllegalStateException("page failed"));
        report(new IllegalStateException("again"));
        // The second failure came while the first dialog was still open, so the count stays at 1.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().dismiss();

        report(new IllegalStateException("after closing"));
        // The shown-dialogs list counts every dialog shown so far: the first plus this new one,
        // which makes 2.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aCancelledRequestIsRethrownWithoutDialog() {
        // The handler rethrows the CancellationException from the async block, which marks the
        // Deferred as cancelled.
        assertTrue(report(new CancellationException("left the page")).isCancelled());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
