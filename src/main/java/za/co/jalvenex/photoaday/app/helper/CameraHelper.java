/*
 * Opens cameras through the legacy android.hardware.Camera API and keeps camera bookkeeping values
 * in static fields that other code sets and reads. Both open methods catch every exception and
 * return null, so callers must check the result.
 */
package za.co.jalvenex.photoaday.app.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class CameraHelper {

    public static final String TAG = CameraHelper.class.getSimpleName();

    /**
     * All three static ints start at 0 and change only through their setters.
     */
    static int defaultCameraId;
    private static int cameraCurrentlyLocked;
    private static int numberOfCameras;

    /** Check if this device has a camera */
    public static boolean checkCameraHardware(Context context) {
        return context.getPackageManager().hasSystemFeature( PackageManager.FEATURE_CAMERA);
    }

    /**
     * Chooses by the stored camera count: exactly one camera opens with the back-facing constant;
     * any other count, including the initial 0, opens with the front-facing constant. The constant
     * is passed to Camera.open as the camera id.
     */
    public static Camera getFrontCameraInstance() {
        Camera mCamera = null;
        try {

            if ( getNumberOfCameras() == 1 ) {
                mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);

            } else {
                mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            }
        }
        catch (Exception e) {
        }

        return mCamera;
    }

    public static Camera getCameraInstance() {
        Camera mCamera = null;
        try {

            // Camera.open() without an id opens the first back-facing camera and returns null when
            // there is none.
            mCamera = Camera.open();

        }
        catch (Exception e) {
        }

        return mCamera;
    }

    public static int getNumberOfCameras() {
        return numberOfCameras;
    }

    public static void setNumberOfCameras( int numCameras ) {
        numberOfCameras = numCameras;
    }

    public static int getCameraCurrentlyLocked() {
        return cameraCurrentlyLocked;
    }

    public static void setCameraCurrentlyLocked( int currentlyLocked ) {
        cameraCurrentlyLocked = currentlyLocked;
    }

    public static int getDefaultCameraId() {
        return defaultCameraId;
    }

    public static void setDefaultCameraId( int defaultId ) {
        defaultCameraId = defaultId;
    }
}
