package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import app.content.pipeline.ContentRequestResult;
import app.content.requesthandler.ContentRequestFunction;
import app.content.requesthandler.DownloadKgoUrlContentRequestHandler;
import app.host.HostActivity;
import app.login.AppConfig;
import app.request.RequestOptions;
import app.resources.ResourcesWrapper;
import app.web.HttpRequestFactory;
import com.morganstanleysample.app.R;
import download.DownloadContext;
import download.DownloadResources;
import androidx.core.content.FileProvider;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.nio.file.Files;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import snackbar.SnackbarHelper;

/** A download link: progress snackbar, DownloadManager, the completion broadcast, then the file opens. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCoordinatorTest {

    public static class Screen extends HostActivity {
    }

    /**
     * FileProvider keeps each authority's roots in a static cache, which would hold this test's
     * data directory for the tests after it.
     */
    @After
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void aDownloadLinkIsFetchedAndItsFileOpened() throws Exception {
        HostActivity activity = Robolectric.setupActivity(Screen.class);
        Context app = activity.getApplicationContext();
        // The application does this first thing at its start.
        AppConfig.init(app);
        ResourcesWrapper resources = new ResourcesWrapper(app.getResources());
        DownloadCoordinator coordinator = new DownloadCoordinator(app, CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                new DownloadContext(app, resources), new DownloadResources(app, resources),
                new SnackbarHelper(c -> activity, R.id.bottom_navigation));
        DownloadKgoUrlContentRequestHandler handler = new DownloadKgoUrlContentRequestHandler(
                new ContentRequestFunction(1, coordinator, DownloadCoordinator.class, "handleRequest", "handleRequest", 0));

        String url = "https://site.test/report.pdf?_kgourl_download=1";
        ContentRequestResult result = handler.handle(new ContentRequest2(HttpRequestFactory.create(url),
                new RequestOptions(url, null, null, false, 0), null, null, null, 0));
        assertTrue(result instanceof ContentRequestResult.Dropped);
        shadowOf(Looper.getMainLooper()).idle();

        TextView message = activity.findViewById(R.id.snack_text);
        assertEquals(app.getString(R.string.downloading_progress_message), message.getText().toString());
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowManager = shadowOf(manager);
        assertEquals(1, shadowManager.getRequestCount());

        // The system finishes the download and broadcasts its completion.
        long id = 0;
        while (shadowManager.getRequest(id) == null) {
            id++;
        }
        DownloadManager.Request request = shadowManager.getRequest(id);
        File file = new File(shadowOf(request).getDestination().getPath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        Intent open = shadowOf((android.app.Application) app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content", open.getData().getScheme());
    }
}
