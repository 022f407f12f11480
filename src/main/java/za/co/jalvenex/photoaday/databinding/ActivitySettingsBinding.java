/*
 * Declares the settings screen's view handles and two bindable values: the app version string and
 * a nullable notifications-allowed flag. It also provides the static entry points that inflate or
 * bind the activity_settings layout. Subclasses receive every view already looked up and cast, and
 * must implement the two setters, which store the value and schedule a rebind; the getters only
 * return the stored fields. Both included layouts, the overlay loader and the single toolbar, are
 * registered as contained bindings so their rebinds are driven together with this one.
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
import android.widget.LinearLayout;
import android.widget.Switch;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.view.widget.FontTextView;

public abstract class ActivitySettingsBinding extends ViewDataBinding {

    /**
     * Holds the binding of an included layout rather than a plain view; the constructor registers
     * it as a contained binding.
     */
    @NonNull
    public final za.co.jalvenex.photoaday.databinding.LayoutOverlayLoaderBinding includeOverlayLoader;
    @NonNull
    public final LinearLayout layoutButtonsContainer;
    @NonNull
    public final LinearLayout layoutChangeEmailContainer;
    @NonNull
    public final LinearLayout layoutChangePasswordContainer;
    @NonNull
    public final LinearLayout layoutEditProfileContainer;
    @NonNull
    public final LinearLayout layoutInviteContainer;
    @NonNull
    public final LinearLayout layoutLogoutContainer;
    @NonNull
    public final LinearLayout layoutNotificationsContainer;
    @NonNull
    public final LinearLayout layoutPersonalInfoContainer;
    @NonNull
    public final LinearLayout layoutPrivacyContainer;
    @NonNull
    public final LinearLayout layoutTermsContainer;
    @NonNull
    public final LinearLayout layoutUserInfoContainer;
    @NonNull
    public final LinearLayout layoutVersionContainer;
    /**
     * Its checked state follows mIsNotificationsAllowed, set in
     * ActivitySettingsBindingImpl.executeBindings.
     */
    @NonNull
    public final Switch notificationToggle;
    @NonNull
    public final FontTextView textPersonalInfo;
    @NonNull
    public final FontTextView textUserInfo;
    /**
     * Holds the included toolbar's binding; ActivitySettingsBindingImpl sets its title on full
     * invalidation.
     */
    @NonNull
    public final za.co.jalvenex.photoaday.databinding.ToolbarSingleBinding toolbarInclude;
    /**
     * Written by the subclass setter and may be null; the getter returns it unchanged.
     */
    @Bindable
    protected java.lang.String mVersion;
    /**
     * Boxed, so it can be null; the subclass treats null as false when it sets the switch.
     */
    @Bindable
    protected java.lang.Boolean mIsNotificationsAllowed;
    /**
     * _localFieldCount is the number of observed fields the subclass tracks;
     * ActivitySettingsBindingImpl passes 2, one for each included binding. Every argument is
     * stored as given, with no null checks.
     */
    protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , za.co.jalvenex.photoaday.databinding.LayoutOverlayLoaderBinding includeOverlayLoader
        , LinearLayout layoutButtonsContainer
        , LinearLayout layoutChangeEmailContainer
        , LinearLayout layoutChangePasswordContainer
        , LinearLayout layoutEditProfileContainer
        , LinearLayout layoutInviteContainer
        , LinearLayout layoutLogoutContainer
        , LinearLayout layoutNotificationsContainer
        , LinearLayout layoutPersonalInfoContainer
        , LinearLayout layoutPrivacyContainer
        , LinearLayout layoutTermsContainer
        , LinearLayout layoutUserInfoContainer
        , LinearLayout layoutVersionContainer
        , Switch notificationToggle
        , FontTextView textPersonalInfo
        , FontTextView textUserInfo
        , za.co.jalvenex.photoaday.databinding.ToolbarSingleBinding toolbarInclude
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeOverlayLoader = includeOverlayLoader;
        // Registered as contained, so rebind requests from the included loader are routed through
        // this binding.
        setContainedBinding(this.includeOverlayLoader);
        this.layoutButtonsContainer = layoutButtonsContainer;
        this.layoutChangeEmailContainer = layoutChangeEmailContainer;
        this.layoutChangePasswordContainer = layoutChangePasswordContainer;
        this.layoutEditProfileContainer = layoutEditProfileContainer;
        this.layoutInviteContainer = layoutInviteContainer;
        this.layoutLogoutContainer = layoutLogoutContainer;
        this.layoutNotificationsContainer = layoutNotificationsContainer;
        this.layoutPersonalInfoContainer = layoutPersonalInfoContainer;
        this.layoutPrivacyContainer = layoutPrivacyContainer;
        this.layoutTermsContainer = layoutTermsContainer;
        this.layoutUserInfoContainer = layoutUserInfoContainer;
        this.layoutVersionContainer = layoutVersionContainer;
        this.notificationToggle = notificationToggle;
        this.textPersonalInfo = textPersonalInfo;
        this.textUserInfo = textUserInfo;
        this.toolbarInclude = toolbarInclude;
        // The toolbar is registered the same way as the loader, and only these two fields are
        // bindings rather than views.
        setContainedBinding(this.toolbarInclude);
    }
    /**
     * Implementations store the value, mark its dirty bit, notify observers and request a rebind;
     * the getter reflects the last value set.
     */
    public abstract void setVersion(@Nullable java.lang.String Version);
    @Nullable
    public java.lang.String getVersion() {
        return mVersion;
    }
    /**
     * null is accepted, and the getter returns the last value set, including null.
     */
    public abstract void setIsNotificationsAllowed(@Nullable java.lang.Boolean IsNotificationsAllowed);
    @Nullable
    public java.lang.Boolean getIsNotificationsAllowed() {
        return mIsNotificationsAllowed;
    }
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component; the overloads that take an explicit
        // component are deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.activity_settings and creates its binding; the cast holds only if that
        // layout maps to this class. If attachToRoot is true, the new view is added to root.
        return (ActivitySettingsBinding)ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the returned root view is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false means no parent layout params are applied and the
        // view is returned unattached.
        return (ActivitySettingsBinding)ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, null, false, bindingComponent);
    }
    public static ActivitySettingsBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySettingsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of activity_settings, because that layout id decides which
        // binding class is created.
        return (ActivitySettingsBinding)bind(bindingComponent, view, R.layout.activity_settings);
    }
}
