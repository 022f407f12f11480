// Stand-in for Fabric (not served): plain stand-in that logs the kits it is given.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    public static Fabric with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            Log.d("Fabric", "with " + kit.getClass().getSimpleName());
        }
        return INSTANCE;
    }
}
