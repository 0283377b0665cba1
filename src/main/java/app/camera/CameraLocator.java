/*
 * Picks a camera id and returns -1 when the device has none. A non-negative argument is kept as
 * the id only if it is in range. A negative argument searches for the first camera with facing 0
 * (CAMERA_FACING_BACK) and falls back to id 0.
 */
package app.camera;

import android.hardware.Camera;
import android.util.Log;

public final class CameraLocator {
    public static int findCameraId(int facing) {
        int idx, selected;
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras == 0) {
            Log.w("g8.a", "No cameras!");
            selected = -1;
        } else {
            boolean explicitRequest = facing >= 0;
            if (explicitRequest) {
                idx = facing;
            } else {
                idx = 0;
                while (idx < numberOfCameras) {
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(idx, cameraInfo);
                    if (cameraInfo.facing == 0) {
                        break;
                    }
                    idx++;
                }
            }
            // With two cameras, 3 gives -1, and -1 gives 1 when only camera 1 faces back.
            if (idx < numberOfCameras) {
                selected = idx;
            } else if (explicitRequest) {
                selected = -1;
            } else {
                selected = 0;
            }
        }
        return selected;
    }
}
