package za.co.jalvenex.photoaday.app;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import io.fabric.sdk.android.Fabric;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import za.co.jalvenex.photoaday.R;

/**
 * The app's process-wide set-up: crash reporting, the Facebook SDK, the default font and, when
 * R.bool.use_leak_canary is set, leak watching. It also hands out the application context.
 */
public class PhotoADayApplication extends Application {

    private static Context sAppContext;

    private RefWatcher mRefWatcher = RefWatcher.DISABLED;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();

        if (getResources().getBoolean(R.bool.use_leak_canary)) {
            // LeakCanary's heap analysis runs in a process of its own, which needs no app set-up.
            if (LeakCanary.isInAnalyzerProcess(this)) {
                return;
            }
            mRefWatcher = LeakCanary.install(this);
        }

        Fabric.with(this, new Crashlytics());

        // The SDK reads its application id from the manifest's com.facebook.sdk.ApplicationId.
        FacebookSdk.sdkInitialize(sAppContext);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.str_font_roboto_regular))
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /** Watches objects for leaks; RefWatcher.DISABLED, which watches nothing, unless LeakCanary is in use. */
    public static RefWatcher getRefWatcher(Context context) {
        return ((PhotoADayApplication) context.getApplicationContext()).mRefWatcher;
    }
}
