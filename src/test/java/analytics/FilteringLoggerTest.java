package analytics;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class FilteringLoggerTest {

    @After
    public void uproot() {
        Timber.uprootAll();
    }

    /** Without forced logging only warnings and errors reach the log, under the caller's tag. */
    @Test
    public void passesOnlyWarningsAndErrors() {
        // The application's start planted its logger, a FilteringLogger.
        Timber.v("verbose line");
        Timber.d("debug line");
        Timber.i("info line");
        Timber.w("warn line");
        Timber.e("error line");

        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FilteringLoggerTest")) {
            messages.add(item.msg);
        }
        assertEquals(Arrays.asList("warn line", "error line"), messages);
    }
}
