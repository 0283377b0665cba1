package download

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import app.resources.ResourceProvider
import com.morganstanleysample.app.R
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Downloads files with the system's DownloadManager, which shows the download's notification, and
 * waits for its completion broadcast. A finished file is copied into `files/shared`, the folder
 * that the app's FileProvider shares with the app that opens it.
 */
class DownloadContext(context: Context, @JvmField val resources: ResourceProvider) {

    @JvmField
    val context: Context = context.applicationContext

    val downloadManager: DownloadManager
        get() = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /**
     * One download at a time: a completion broadcast reaches every registered receiver, and the
     * receiver takes any download's completion as its own.
     */
    private val oneAtATime = Mutex()

    /** Downloads [url]; the result is an error when the download fails or is not taken. */
    suspend fun download(url: String): DownloadResult = oneAtATime.withLock { fetch(url) }

    private suspend fun fetch(url: String): DownloadResult = try {
        val name = URLUtil.guessFileName(url, null, null)
        val id = downloadManager.enqueue(
            DownloadManager.Request(Uri.parse(url))
                .setTitle(name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name)
        )
        val cursor = suspendCancellableCoroutine<Cursor> { continuation ->
            val receiver = DownloadCompleteReceiver(continuation, this)
            val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                context.registerReceiver(receiver, filter)
            }
            @Suppress("UNCHECKED_CAST")
            continuation.invokeOnCancellation(DownloadRemover(this, id) as (Throwable?) -> Unit)
        }
        cursor.use { result(it) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        DownloadResult.Error(e)
    }

    /** Reads the finished download from [cursor], which stands on its row. */
    private fun result(cursor: Cursor): DownloadResult {
        fun column(name: String) = cursor.getColumnIndexOrThrow(name)
        if (cursor.getInt(column(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL) {
            return DownloadResult.Error(DownloadException(resources.getString(R.string.generic_error_description)))
        }
        val local = cursor.getString(column(DownloadManager.COLUMN_LOCAL_URI))?.let(Uri::parse)
        val shared = local?.path?.let { path ->
            val file = File(path)
            File(File(context.filesDir, "shared").apply { mkdirs() }, file.name).also { file.copyTo(it, true) }
        }
        return DownloadResult.Success(
            shared?.let(Uri::fromFile) ?: local,
            // Not every download manager reports a media type; the file's extension tells it then.
            cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE).takeIf { it >= 0 }?.let(cursor::getString)
                ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(local.toString())),
            cursor.getString(column(DownloadManager.COLUMN_TITLE)),
            cursor.getLong(column(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)),
        )
    }
}
