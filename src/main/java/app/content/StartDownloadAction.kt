package app.content

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.morganstanleysample.app.R
import app.login.AppConfig
import app.dialogs.DialogHelper
import download.DownloadException
import download.DownloadResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.withContext
import snackbar.SnackbarHelper
import timber.log.Timber
import java.io.File

class StartDownloadAction(
    private val owner: DownloadCoordinator,
    private val url: String
) : suspend (CoroutineScope) -> Unit {
    /** For the coordinator, which launches it as a coroutine block. */
    constructor(owner: DownloadCoordinator, url: String, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) : this(owner, url)

    /**
     * The scope is ignored, so the action runs in whichever context launched it.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // The handle returned by show becomes the receiver of run, so the dismiss call below acts
        // on that snackbar.
        withContext(Dispatchers.Main) { ShowProgressSnackbar(owner).invoke() }
            .run {
                owner.downloadManagerFacade.download(url)
                    .also { dismiss() }
                    .let { handleDownloadResult(it) }
            }
    }

    private fun handleDownloadResult(downloadResult: DownloadResult) {
        val handler = owner.downloadResultHandler
        if (downloadResult is DownloadResult.Success) {
            val downloadUri = downloadResult.uri
            val context = handler.context
            // This stays null when the result has no Uri or a file Uri has no path, and the intent
            // is then sent with only a MIME type.
            var contentUri: Uri? = null
            if (downloadUri != null) {
                // file:// Uris are handed to other apps through the FileProvider
                if (downloadUri.scheme == "file") {
                    val path = downloadUri.path
                    if (path != null) {
                        val file = File(path)
                        val sharedDir = File(context.filesDir, "shared")
                        if (!sharedDir.exists()) {
                            sharedDir.mkdirs()
                        }
                        val sharedFile = File(sharedDir, file.name)
                        Timber.d("New file ok ${sharedFile.absolutePath}")
                        // The authority is the application id plus .FileAuthority; for example, a
                        // download named report.pdf yields a content Uri for
                        // files/shared/report.pdf.
                        contentUri = FileProvider.getUriForFile(context, AppConfig.applicationId() + ".FileAuthority", sharedFile)
                    } else {
                        Timber.d("No path in Uri $downloadUri")
                    }
                    Timber.d("Converted download Uri $downloadUri to content Uri: $contentUri")
                } else {
                    Timber.d("Not converting download Uri $downloadUri to content Uri")
                    contentUri = downloadUri
                }
            }
            Timber.d("Attempting to open downloaded file: $contentUri")
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(contentUri, downloadResult.mimeType)
            // NEW_TASK lets the activity be started from a non-activity context, and the read
            // grant lets the viewer open the content Uri.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Timber.e(e, "Unable to open file")
                DialogHelper.showMessage(handler.stringProvider.getString(R.string.error_no_app_to_handle_file_type))
            }
        } else if (downloadResult is DownloadResult.Error) {
            val error = downloadResult.error
            Timber.e(error, "Download error")
            // Only a DownloadException's message is shown; any other error, or one without a
            // message, is only logged.
            if (error is DownloadException) {
                error.message?.let { DialogHelper.showMessage(it) }
            }
        }
    }

    private class ShowProgressSnackbar(private val owner: DownloadCoordinator) {

        suspend operator fun invoke() =
            owner.snackbarHelper.show(
                SnackbarHelper.Options(
                    owner.applicationContext.getString(R.string.downloading_progress_message),
                    true
                )
            )
    }
}
