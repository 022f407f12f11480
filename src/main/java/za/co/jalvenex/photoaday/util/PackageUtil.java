/*
 * Asks the package manager whether an app with a given package name is installed.
 */
package za.co.jalvenex.photoaday.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {

    /** Whether the app with this package name is installed. */
    public static boolean verifyPackageExists(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
