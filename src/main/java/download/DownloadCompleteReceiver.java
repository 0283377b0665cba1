/*
 * One-shot broadcast receiver that ends a waiting coroutine when a DownloadManager download
 * finishes. onReceive checks the action and the download id, then looks the download up through
 * DownloadContext. It resumes the continuation with an open Cursor on success, or fails or cancels
 * it otherwise. In every case it then unregisters itself from DownloadContext's context.
 */
package download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.morganstanleysample.app.R;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import timber.log.Timber;

public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final CancellableContinuation<Cursor> continuation;
    public final DownloadContext downloadContext;

    public DownloadCompleteReceiver(CancellableContinuation<Cursor> continuation, DownloadContext downloadContext) {
        this.continuation = continuation;
        this.downloadContext = downloadContext;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        DownloadContext downloadContext = this.downloadContext;
        CancellableContinuation<Cursor> continuation = this.continuation;
        if (intent == null) {
            Timber.e("Received download broadcast, but Intent is null");
            continuation.cancel(new Exception("Intent is null"));
        } else if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.DOWNLOAD_COMPLETE")) {
            // A missing extra yields -1, and any negative id is treated as absent.
            Long valueOf = Long.valueOf(intent.getLongExtra("extra_download_id", -1L));
            if (valueOf.longValue() < 0) {
                valueOf = null;
            }
            if (valueOf != null) {
                Cursor downloadCursor = downloadContext.getDownloadManager()
                        .query(new DownloadManager.Query().setFilterById(valueOf.longValue()));
                Intrinsics.checkNotNull(downloadCursor);
                long downloadId = valueOf.longValue();
                long j = -1;
                // An empty cursor leaves j at -1, which never equals the non-negative id, so that
                // case takes the mismatch path.
                if (downloadCursor.moveToFirst()) {
                    j = downloadCursor.getLong(downloadCursor.getColumnIndex("_id"));
                }
                if (downloadId == j) {
                    // The cursor stays open and passes to whoever awaits the continuation, who
                    // must close it; on a mismatch it is closed here instead.
                    continuation.resumeWith(downloadCursor);
                } else {
                    Timber.e("Download ID mismatch between broadcast Intent and Cursor from DownloadManager");
                    downloadCursor.close();
                    continuation.cancel((Throwable) null);
                }
            } else {
                Timber.e("No download ID in broadcast Intent");
                String string = downloadContext.resources.getString(R.string.generic_error_description);
                Intrinsics.checkNotNullParameter(string, "message");
                // Fails with a DownloadException carrying the localized generic error text rather
                // than cancelling.
                continuation.resumeWith(ResultKt.createFailure(new DownloadException(string)));
            }
        } else {
            Timber.e("Received download broadcast, but Intent action is not android.intent.action.DOWNLOAD_COMPLETE, is " + intent.getAction());
            String string2 = "Unexpected action: " + intent.getAction();
            continuation.resumeWith(ResultKt.createFailure(new Exception(string2)));
        }
        // Runs after every branch, so the receiver handles at most one broadcast.
        this.downloadContext.context.unregisterReceiver(this);
    }
}
