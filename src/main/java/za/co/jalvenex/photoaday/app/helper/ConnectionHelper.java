/*
 * Reports whether the device currently has network connectivity, read from the ConnectivityManager
 * through the application context.
 */
package za.co.jalvenex.photoaday.app.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import za.co.jalvenex.photoaday.app.PhotoADayApplication;

public class ConnectionHelper {

    public static boolean isNetworkConnectionAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                PhotoADayApplication.getAppContext().getSystemService( Context.CONNECTIVITY_SERVICE );
        NetworkInfo info = cm.getActiveNetworkInfo();

        // A null result means no network is active, which counts as not connected.
        return info != null && info.isConnected();
    }

    public static boolean isFullNetworkConnectionAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                PhotoADayApplication.getAppContext().getSystemService( Context.CONNECTIVITY_SERVICE );

        NetworkInfo[] info = cm.getAllNetworkInfo();
        boolean wifiE = false;
        boolean mobileE = false;
        // Scans every known network and counts only those whose type name is WIFI or MOBILE,
        // ignoring case; any other type never makes the result true, even if connected.
        for ( NetworkInfo netInfo : info ) {
            if ( netInfo.getTypeName().equalsIgnoreCase( "WIFI" ) ) {
                if ( netInfo.isConnected() ) {
                    wifiE = true;
                }
            }
            if ( netInfo.getTypeName().equalsIgnoreCase( "MOBILE" ) ) {
                if ( netInfo.isConnected() ) {
                    mobileE = true;
                }
            }
        }

        return ( wifiE || mobileE );
    }
}
