/*
 * Starts content downloads. startDownload takes the download URL from a request's link and, when
 * there is one, launches StartDownloadAction in the injected scope. The download helpers and the
 * snackbar helper are kept for that action, and only the application context is stored.
 */
package app.content;

import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import download.DownloadContext;
import download.DownloadResources;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import snackbar.SnackbarHelper;

public final class DownloadCoordinator {
    public final CoroutineScope scope;
    public final DownloadContext downloadManagerFacade;
    public final DownloadResources downloadResultHandler;
    public final SnackbarHelper snackbarHelper;
    public final Context context;

    public DownloadCoordinator(Context context, CoroutineScope coroutineScope, DownloadContext downloadContext, DownloadResources downloadResources, SnackbarHelper helper) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(downloadContext, "downloadManagerFacade");
        Intrinsics.checkNotNullParameter(downloadResources, "downloadResultHandler");
        Intrinsics.checkNotNullParameter(helper, "snackbarHelper");
        this.scope = coroutineScope;
        this.downloadManagerFacade = downloadContext;
        this.downloadResultHandler = downloadResources;
        this.snackbarHelper = helper;
        // Storing the application context instead of the passed one means this object does not
        // hold a passed Activity.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.context = applicationContext;
    }

    /**
     * Returns true as soon as the action is launched, not when the download ends. A link without a
     * download URL gives false and launches nothing. Because the launch does not wait, a failure
     * inside the action cannot change this result.
     */
    public final boolean startDownload(ContentRequest2 contentRequest2) {
        Intrinsics.checkNotNullParameter(contentRequest2, "contentRequest");
        String url = contentRequest2.link.downloadUrl();
        boolean z = false;
        if (url != null) {
            StartDownloadAction startDownloadAction = new StartDownloadAction(this, url, null);
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, startDownloadAction);
            z = true;
        }
        return z;
    }

    /**
     * The download link handler's action: starts the download of the link and tells whether it
     * was started.
     */
    public final boolean handleRequest(ContentRequest2 contentRequest) {
        return startDownload(contentRequest);
    }

    /** The application context, under the name the download's progress message reads. */
    public final Context getApplicationContext() {
        return this.context;
    }
}
