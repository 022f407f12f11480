package za.co.jalvenex.photoaday.util;

import android.annotation.SuppressLint;
import android.provider.Settings;

import za.co.jalvenex.photoaday.app.PhotoADayApplication;

public class DeviceUtil {

    /** The id of this device, which the login compares with the one the user last signed in on. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        return Settings.Secure.getString(PhotoADayApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
