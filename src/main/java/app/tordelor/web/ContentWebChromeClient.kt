/*
 * Bridges a WebView's browser-side requests to the Android activity that is on top at the moment:
 * geolocation prompts, fullscreen video, file uploads and console logging. The current activity is
 * read on each call from activityLifecycleMonitor, and many paths give up or answer "no" when it
 * is missing or finishing. A file upload checks the camera permission first, possibly through
 * intro, retry or settings dialogs, and ends in openMediaChooser. That method launches a system
 * chooser, suspends until a result with this client's request code appears on activityResult, and
 * passes the picked Uri, or null, back to the page. Fullscreen state goes through
 * fullscreenListener, with customViewCallback kept between the show and hide calls.
 */
package app.tordelor.web

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.location.LocationManager
import android.media.MediaPlayer
import android.media.MediaPlayer.OnCompletionListener
import android.media.MediaPlayer.OnErrorListener
import android.net.Uri
import android.os.Message
import android.provider.MediaStore
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityResult
import app.activity.DialogOnClickListener
import app.activity.PermissionDialogListener
import app.alerts.DialogShower
import app.login.AppConfig
import app.dialogs.DialogHelper
import app.util.CameraHelper
import app.util.PermissionHelper
import app.resources.ResourceProvider
import app.ui.support.NativeLinkHelper
import com.morganstanleysample.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import timber.log.Timber
import java.io.File
import java.io.IOException

/**
 * fullscreenListener receives the view to show full screen, or null to leave fullscreen.
 * activityResult is the stream that results of the chooser started here arrive on.
 */
internal class ContentWebChromeClient(
    coroutineScope: CoroutineScope,
    private val resourceProvider: ResourceProvider,
    private val activityLifecycleMonitor: ActivityLifecycleMonitor,
    private val activityResult: Flow<ActivityResult>,
    private val fullscreenListener: (View?) -> Unit
) : WebChromeClient(), OnCompletionListener, OnErrorListener {
    /**
     * Adds Dispatchers.Main to the given scope, so coroutines launched here can touch activities
     * and dialogs and can start activities.
     */
    private val scope = coroutineScope + Dispatchers.Main
    /**
     * The same code starts the chooser activity and picks its answer out of activityResult, so
     * both uses must read this one value.
     */
    private val requestCode =
        resourceProvider.getInteger(R.integer.tordelor_content_web_chrome_client_request_code)

    /**
     * Set in onShowCustomView and used and cleared in onHideCustomView, so it is non-null only
     * while a custom view is shown.
     */
    private var customViewCallback: CustomViewCallback? = null
    /**
     * Holds the last Uri handed to the page.
     */
    private var cameraImageUri: Uri? = null

    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        Timber.w("onCreateWindow() not implemented yet")
        // No window is created here; the base class result is returned unchanged.
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
    }

    override fun onGeolocationPermissionsShowPrompt(

        origin: String?,
        geoCallback: GeolocationPermissions.Callback?
    ) {
        Timber.d("geo show prompt")

        // Used only by the retry button's listener. It answers the page only if an activity is
        // still on top and not finishing. The last argument of invoke is false, so the decision is
        // not retained for the origin.
        val permissionCallback = object : CameraHelper.Callback {

            override fun onDenied() {
                Timber.d("perms denied")

                val activity = activityLifecycleMonitor.topActivity.state.value

                if (activity != null && !activity.isFinishing)
                    geoCallback?.invoke(origin, false, false)
            }

            override fun onGranted() {
                Timber.d("perms granted")
                val activity = activityLifecycleMonitor.topActivity.state.value

                if (activity != null && !activity.isFinishing)
                    geoCallback?.invoke(origin, true, false)
            }
        }

        val activity = activityLifecycleMonitor.topActivity.state.value
        // With no usable activity no dialog can be shown, so the origin is refused at once.
        if (activity == null || activity.isFinishing) {
            geoCallback?.invoke(origin, false, false)
            return
        }

        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // True if either the GPS or the network provider is on. If isProviderEnabled throws, the
        // error is logged and the block falls through to false, which is treated as disabled.
        val locationServicesEnabled = locationManager.run {
            try {
                Timber.d(
                    "GPS Provider enabled: ${isProviderEnabled(LocationManager.GPS_PROVIDER)}" +
                        " | Network provider enabled: ${
                            isProviderEnabled(
                                LocationManager.NETWORK_PROVIDER
                            )
                        }"
                )
                return@run isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            } catch (ex: Exception) {
                Timber.w("error checking location availability ${ex.message}")
            }
            false
        }
        // Location being off is handled before the permission check. The listener gets the
        // activity, callback and origin, so it can answer the page once the user picks a button.
        if (!locationServicesEnabled) {
            Timber.d("Location services are disabled, show dialog.")
            val locationSettingsDialogListener =
                LocationSettingsDialogListener(activity, geoCallback, origin)
            DialogHelper.showLocationServicesDialog(activity, locationSettingsDialogListener)
            return
        }

        // Only PERMISSION_GRANTED allows the origin without any dialog. Every other result goes
        // through the dialog below.
        when (ContextCompat.checkSelfPermission(activity, ACCESS_FINE_LOCATION)) {

            PackageManager.PERMISSION_GRANTED -> {
                // The origin is allowed with retain set to false, so WebView will ask again
                // through this method next time.
                geoCallback?.invoke(origin, true, false)
                Timber.d("Location permission is allowed and location services are enabled, no need for a prompt.")
            }

            else -> {
                // Offer a retry while the system may still ask, otherwise point to the settings.
                Timber.d("Location permission is not enabled, show dialog.")

                val retryPermissionListener =
                    RetryPermissionListener(0, activity, permissionCallback)
                // The meaning of the trailing 1 is defined in DialogOnClickListener.
                val continueListener = DialogOnClickListener(activity, geoCallback, origin, 1)

                DialogHelper
                    .createAlertDialog(
                        activity,
                        activity.getString(R.string.location_title),
                        if (AppConfig.settings()
                                ?.getBoolean("AppRequiresGeolocation", false) == true
                        ) {
                            val rational =
                                ActivityCompat.shouldShowRequestPermissionRationale(activity, ACCESS_FINE_LOCATION)
                            activity.getString(
                                if (rational) {
                                    R.string.location_perm_rqrd_body
                                } else {
                                    R.string.location_perm_rqrd_body_no_retry
                                }
                            )
                        } else {
                            activity.getString(R.string.location_perm_body)
                        }
                    )
                    .apply {
                        setButton(
                            BUTTON_NEGATIVE,
                            activity.getString(R.string.btn_continue),
                            continueListener
                        )
                        // The rationale flag is checked again here, so the positive button matches
                        // the body: Retry while the system can still ask for permission, Settings
                        // otherwise.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, ACCESS_FINE_LOCATION)) {
                            setButton(
                                BUTTON_POSITIVE,
                                activity.getString(R.string.common_retry),
                                retryPermissionListener
                            )
                        } else {
                            setButton(
                                BUTTON_POSITIVE,
                                activity.getString(R.string.common_settings),
                                DialogHelper.openSettingsListener
                            )
                        }
                        // The user must press a button, so one of the listeners always decides
                        // what happens to geoCallback.
                        setCanceledOnTouchOutside(false)
                        DialogShower.show(this)
                    }
            }
        }
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        Timber.d("onShowCustomView()")

        val topActivity = activityLifecycleMonitor.topActivity.state.value
        if (null != topActivity) {
            try {
                // Lets the video rotate freely while in fullscreen; onHideCustomView locks it
                // again. A refusal by the activity is only logged.
                topActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            } catch (illeagalStateException: IllegalStateException) {
                Timber.w("Unable to unlock orientation, message: ${illeagalStateException.message}")
            }
        }

        // Kept so that onHideCustomView can tell WebView the custom view has gone.
        customViewCallback = callback
        fullscreenListener(view)
    }

    override fun onHideCustomView() {
        synchronized(this) {}
        // WebView is notified before the fullscreen view is removed through the listener, and the
        // callback is dropped so that a second hide does not notify it again.
        customViewCallback?.onCustomViewHidden()

        fullscreenListener(null)
        customViewCallback = null

        val topActivity = activityLifecycleMonitor.topActivity.state.value

        // Phones go back to portrait; activities whose is_tablet resource is true keep whatever
        // orientation they have.
        if (topActivity != null && !topActivity.resources.getBoolean(R.bool.is_tablet)) {
            try {
                topActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            } catch (illeagalStateException: IllegalStateException) {
                Timber.w("Unable to lock orientation, message: ${illeagalStateException.message}")
            }
        }
    }

    override fun getVideoLoadingProgressView(): View? {
        // Returns null when no activity is on top, so no spinner is built without a context.
        return activityLifecycleMonitor.topActivity.state.value?.let { activity ->
            ProgressBar(activity)
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Returning false means this client does not handle the chooser and will not call
        // filePathCallback.
        val activity = activityLifecycleMonitor.topActivity.state.value ?: return false

        if (activity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            val preferences = AppConfig.preferences()
            // Both outcomes still open the chooser. openMediaChooser checks the permission again,
            // so a denial only removes the camera options. The toast is shown only when the system
            // will no longer ask, that is, when the refusal is permanent.
            val cameraPermissionListener = object : CameraHelper.Callback {

                override fun onDenied() {
                    Timber.w("user refused camera permissions")
                    val topActivity = activityLifecycleMonitor.topActivity.state.value
                    if (topActivity != null) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                topActivity,
                                CAMERA
                            )
                        ) {
                            Timber.w("show alert after permission refused")
                            Toast.makeText(
                                topActivity,
                                R.string.camera_disabled_body,
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    } else Timber.e("no activity, refused camera permissions")
                    openMediaChooser(filePathCallback)
                }

                override fun onGranted() {
                    Timber.w("permission granted, camera callback")
                    openMediaChooser(filePathCallback)
                }
            }

            when {
                // The branches are checked in order. First, permission already granted. Second, no
                // CAMERA key in preferences, taken as the first request, which gets an intro
                // dialog. Third, the system would show a rationale, so the permission is asked for
                // again. Last, a blocked permission, which gets a warning.
                ContextCompat.checkSelfPermission(
                    activity,
                    CAMERA
                ) == PackageManager.PERMISSION_GRANTED ->
                    openMediaChooser(filePathCallback)

                !preferences.contains(CAMERA) -> {
                    Timber.d("first camera permission request")
                    with(resourceProvider) {
                        DialogHelper.showPermissionIntroDialog(
                            activity,
                            getString(R.string.camera_title),
                            getString(R.string.camera_intro),
                            PermissionDialogListener(1, activity, cameraPermissionListener)
                        )
                    }
                }

                ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    CAMERA
                ) ->
                    PermissionHelper
                        .request(activity, CAMERA, cameraPermissionListener)
                        .apply { Timber.d("camera permission request") }

                else -> {
                    // Blocked case: the warning with a Settings button is shown, and the chooser
                    // is opened at the same time without camera options.
                    val cameraAccessDisabledDialog =
                        DialogHelper.createAlertDialog(
                            activity,
                            activity.getString(R.string.camera_title),
                            activity.getString(R.string.camera_disabled_body)
                        )
                    cameraAccessDisabledDialog.setButton(
                        BUTTON_NEGATIVE,
                        activity.getString(
                            R.string.btn_continue
                        ),
                        DialogHelper.dismissListener
                    )
                    cameraAccessDisabledDialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        activity.getString(
                            R.string.common_settings
                        ),
                        DialogHelper.openSettingsListener
                    )
                    DialogShower.show(cameraAccessDisabledDialog)
                    Timber.d("camera permission blocked, show warning")
                    openMediaChooser(filePathCallback)
                }
            }
            // Every branch leads to openMediaChooser, directly or through a callback, so the page
            // is told the request is handled.
            return true

        }
        // Without any camera the permission handling is skipped and only content selection is
        // offered.
        openMediaChooser(filePathCallback)
        return true
    }

    override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
        synchronized(this) {}
        fullscreenListener(null)
        // Returning false lets MediaPlayer go on to call onCompletion, which also leaves
        // fullscreen.
        return false
    }

    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        synchronized(this) {}
        fullscreenListener(null)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        val message = "${consoleMessage.message()} -- From line " +
            "${consoleMessage.lineNumber()} of ${consoleMessage.sourceId()}"
        when (consoleMessage.messageLevel()) {
            ConsoleMessage.MessageLevel.ERROR -> Timber.e(message)
            ConsoleMessage.MessageLevel.WARNING -> Timber.w(message)
            else -> Timber.d(message)
        }
        // Returning true marks every message as handled here.
        return true
    }

    /**
     * Offers camera capture, video capture and content selection in one chooser. It then suspends
     * until the chooser's result arrives and hands it to the page.
     */
    private suspend fun startChooserWithCamera(
        activity: AppCompatActivity,
        filePathCallback: ValueCallback<Array<Uri>>?,
    ) {
        val intentList = mutableListOf<Intent>()
        var photoUri: Uri? = null

        val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val cameraImageIntentList = resolveIntentActivities(activity, imageCaptureIntent)
        // The output file is created only when some app can take pictures. If creating it throws
        // IOException, photoUri stays null and that null is what the camera intents receive as
        // EXTRA_OUTPUT.
        if (cameraImageIntentList.isNotEmpty()) {
            val imageFileName = "camera_${System.currentTimeMillis()}"
            try {
                // The file is placed under filesDir/shared, and its Uri is obtained from the
                // FileProvider whose authority is the application id plus ".FileAuthority". That
                // provider must be able to serve this directory, or getUriForFile throws.
                val sharedDir = File(activity.filesDir, "shared")
                sharedDir.apply { if (!exists()) mkdirs() }
                val imageFile = File.createTempFile(imageFileName, ".jpg", sharedDir)
                Timber.d("new file ok ${imageFile.absolutePath}")
                photoUri = FileProvider.getUriForFile(
                    activity,
                    "${AppConfig.applicationId()}.FileAuthority",
                    imageFile
                )
            } catch (ex: IOException) {
                ex.printStackTrace()
                Timber.e("file exception: ${ex.message}")
            }
            // Each resolved camera intent gets the same output Uri. The intent is added to the
            // list before the extra is set, which still works because the list holds the same
            // object.
            cameraImageIntentList.forEach {
                intentList.add(it)
                it.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            }
        }

        val videoCaptureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        resolveIntentActivities(activity, videoCaptureIntent).forEach {
            intentList.add(it)
        }

        val contentSelectionIntent = createGetContentIntent()

        // The get-content intent is the chooser's main target. The capture intents are added as
        // extra entries, and the title is set only when there are such entries.
        val intentChooser = Intent(Intent.ACTION_CHOOSER)
        with(intentChooser) {
            putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
            if (intentList.isNotEmpty()) {
                putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.file_chooser_upload_media))
                putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray())
            }
        }

        NativeLinkHelper.startActivityWithFlags(activity, intentChooser, requestCode)

        // Waits for the first result with this client's request code. Results for other requests
        // that arrive earlier are skipped.
        val mediaResult =
            activityResult
                .filteredMediaResult()
                .first()

        // photoUri is the fallback used when a successful result has no data Uri, as when a camera
        // wrote its picture to EXTRA_OUTPUT.
        handleActivityResult(mediaResult, filePathCallback, photoUri)
    }

    private suspend fun startChooserWithoutCamera(
        activity: AppCompatActivity,
        filePathCallback: ValueCallback<Array<Uri>>?,
    ) {
        val intent = createGetContentIntent()

        NativeLinkHelper.startActivityWithFlags(activity, intent, requestCode)

        val mediaResult =
            activityResult
                .filteredMediaResult()
                .first()

        // There is no capture file here, so a successful result without a data Uri reaches the
        // page as null.
        handleActivityResult(mediaResult, filePathCallback, null)
    }

    private fun createGetContentIntent(): Intent =
        Intent().apply {
            val mimeTypes = arrayOf("image/*", "video/*")
            // The wildcard type together with EXTRA_MIME_TYPES limits the choice to images and
            // videos while allowing both.
            type = "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            action = Intent.ACTION_GET_CONTENT
        }

    // Only results that answer this client's own request code.
    private fun Flow<ActivityResult>.filteredMediaResult(): Flow<ActivityResult> =
        filterNotNull().filter { it.requestCode == requestCode }

    /**
     * Returns one copy of the intent for each activity that can handle it, each pinned to that
     * activity's component and package. The list is empty when nothing resolves.
     */
    private fun resolveIntentActivities(activity: AppCompatActivity, intent: Intent): List<Intent> {
        return if (intent.resolveActivity(activity.packageManager) != null) {
            val resInfoList =
                activity.packageManager.queryIntentActivities(intent, 0)

            resInfoList.map { resolveInfo ->
                Intent(intent).apply {
                    val packageName = resolveInfo.activityInfo.packageName
                    component =
                        ComponentName(
                            resolveInfo.activityInfo.packageName,
                            resolveInfo.activityInfo.name
                        )
                    setPackage(packageName)
                    // Replaces any earlier flags with read and write grants, so the camera app can
                    // write to the FileProvider Uri set as EXTRA_OUTPUT.
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                }
            }
        } else emptyList()
    }

    private fun handleActivityResult(
        activityResult: ActivityResult,
        filePathCallback: ValueCallback<Array<Uri>>?,
        default: Uri?
    ) {
        val result =
            when {
                activityResult.resultCode != Activity.RESULT_OK -> null
                activityResult.data?.data != null -> activityResult.data?.data
                else -> default
            }
        // The page's callback is called once either way. Null tells WebView the choice was
        // cancelled, so the page can ask again later.
        result?.let {
            cameraImageUri = it
            filePathCallback?.onReceiveValue(arrayOf(result))
        } ?: run {
            filePathCallback?.onReceiveValue(null)
        }
    }

    /**
     * Each call launches its own coroutine. The camera options are offered only if the device has
     * a camera and the permission is granted at that moment; otherwise only content selection is
     * shown.
     */
    fun openMediaChooser(filePathCallback: ValueCallback<Array<Uri>>?) {
        Timber.i("camera/image file call, file chooser for params")
        scope.launch(Dispatchers.Main) {
            // The chooser runs against the activity returned by awaitActivity(), not the activity
            // that was on top when the page asked.
            activityLifecycleMonitor.awaitActivity().let { activity ->
                if (activity.packageManager
                    .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                ) {
                    if (ContextCompat
                        .checkSelfPermission(activity, CAMERA) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        startChooserWithCamera(activity, filePathCallback)
                    } else {
                        startChooserWithoutCamera(activity, filePathCallback)
                    }
                } else {
                    startChooserWithoutCamera(activity, filePathCallback)
                }
            }
        }
    }

    companion object {
        private val TAG = "TordelorContentWebChromeClient".take(23)
    }
}

// Lets topActivity.state.value above read the monitor's top activity: a state flow is its own
// state.
private val <T> StateFlow<T>.state: StateFlow<T>
    get() = this
