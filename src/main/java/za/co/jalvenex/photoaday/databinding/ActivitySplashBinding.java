/*
 * Declares the splash screen's view handles (version text, logo, title container) and two bindable
 * values, a version string and a connection flag. It also provides static helpers that inflate or
 * bind the activity_splash layout. Subclasses implement the setters, and the getters only return
 * the stored fields, so they give the last value set rather than what is on screen. There are no
 * included layouts, so no contained bindings are registered.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import za.co.jalvenex.photoaday.R;

public abstract class ActivitySplashBinding extends ViewDataBinding {

    @NonNull
    public final TextView appVersion;
    @NonNull
    public final ImageView splashLogo;
    @NonNull
    public final LinearLayout titleContainer;
    @Bindable
    protected java.lang.String mVersion;
    /**
     * A primitive boolean, so it reads false until set, unlike the nullable version string.
     */
    @Bindable
    protected boolean mHasConnection;
    /**
     * Views arrive already looked up and cast, and are stored without checks.
     */
    protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView appVersion
        , ImageView splashLogo
        , LinearLayout titleContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appVersion = appVersion;
        this.splashLogo = splashLogo;
        this.titleContainer = titleContainer;
    }
    /**
     * Implementations store the value and schedule a rebind of the formatted version label.
     */
    public abstract void setVersion(@Nullable java.lang.String Version);
    @Nullable
    public java.lang.String getVersion() {
        return mVersion;
    }
    /**
     * Implementations store the flag and schedule a rebind that shows or hides the no-connection
     * text.
     */
    public abstract void setHasConnection(boolean hasConnection);
    public boolean getHasConnection() {
        return mHasConnection;
    }
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates activity_splash; the cast holds only if that layout maps to this class.
        return (ActivitySplashBinding)ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and attachToRoot false, the view is returned unattached.
        return (ActivitySplashBinding)ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, bindingComponent);
    }
    public static ActivitySplashBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of activity_splash, because that layout id picks the binding
        // class.
        return (ActivitySplashBinding)bind(bindingComponent, view, R.layout.activity_splash);
    }
}
