package app.util;

/**
 * Holds the callback of a runtime permission request, which the camera capture of a page's file
 * upload and the page's location prompt both use.
 */
public final class CameraHelper {
    private CameraHelper() {
    }

    /** Hears whether the user granted the permission that was asked for. */
    public interface Callback {
        void onGranted();

        void onDenied();
    }
}
