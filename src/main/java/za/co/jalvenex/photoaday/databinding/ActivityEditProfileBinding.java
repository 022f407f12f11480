/*
 * Declares the views of the edit-profile layout as public final fields, with a bindable User
 * variable, and offers static helpers that inflate the layout or bind an existing view. A subclass
 * passes every view to the constructor, which stores it and registers the included toolbar binding
 * as contained by this one. getUser reads the protected mUser field, and setUser is left to the
 * subclass. Overloads without a component argument use DataBindingUtil's default component, and
 * the rest pass the activity_edit_profile layout id to the data binding library.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import net.bohush.geometricprogressview.GeometricProgressView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.view.widget.ErrorEditText;

public abstract class ActivityEditProfileBinding extends android.databinding.ViewDataBinding {

    @Bindable
    protected User mUser;
    /**
     * Text entry uses three ErrorEditText fields (bio, full name and username), each with its own
     * TextInputLayout and LinearLayout or RelativeLayout container.
     */
    @NonNull
    public final ErrorEditText editBio;
    @NonNull
    public final ErrorEditText editFullname;
    @NonNull
    public final ErrorEditText editUsername;
    @NonNull
    public final ImageView imageUsername;
    @NonNull
    public final TextInputLayout inputLayoutBio;
    @NonNull
    public final TextInputLayout inputLayoutFullname;
    @NonNull
    public final TextInputLayout inputLayoutUsername;
    @NonNull
    public final LinearLayout layoutBioContainer;
    @NonNull
    public final LinearLayout layoutButtonsContainer;
    @NonNull
    public final LinearLayout layoutFullnameContainer;
    @NonNull
    public final LinearLayout layoutGenderContainer;
    @NonNull
    public final LinearLayout layoutOtherInfoContainer;
    @NonNull
    public final LinearLayout layoutPersonalInfoContainer;
    @NonNull
    public final LinearLayout layoutSaveContainer;
    @NonNull
    public final RelativeLayout layoutUserPhotoContainer;
    @NonNull
    public final RelativeLayout layoutUsernameContainer;
    @NonNull
    public final GeometricProgressView ldrProgress;
    /**
     * Gender is chosen from a MaterialBetterSpinner rather than typed into an edit text.
     */
    @NonNull
    public final MaterialBetterSpinner spinnerGender;
    @NonNull
    public final TextView textOtherInfo;
    @NonNull
    public final TextView textPersonalInfo;
    @NonNull
    public final ToolbarSingleBinding toolbarInclude;
    /**
     * The user's photo appears in a CircularImageView; usernameLoader is a plain ProgressBar,
     * separate from the GeometricProgressView ldrProgress.
     */
    @NonNull
    public final CircularImageView userPhoto;
    @NonNull
    public final ProgressBar usernameLoader;
    /**
     * The subclass must pass its views in this parameter order; _localFieldCount goes to the base
     * class unchanged.
     */
    protected ActivityEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ErrorEditText editBio
        , ErrorEditText editFullname
        , ErrorEditText editUsername
        , ImageView imageUsername
        , TextInputLayout inputLayoutBio
        , TextInputLayout inputLayoutFullname
        , TextInputLayout inputLayoutUsername
        , LinearLayout layoutBioContainer
        , LinearLayout layoutButtonsContainer
        , LinearLayout layoutFullnameContainer
        , LinearLayout layoutGenderContainer
        , LinearLayout layoutOtherInfoContainer
        , LinearLayout layoutPersonalInfoContainer
        , LinearLayout layoutSaveContainer
        , RelativeLayout layoutUserPhotoContainer
        , RelativeLayout layoutUsernameContainer
        , GeometricProgressView ldrProgress
        , MaterialBetterSpinner spinnerGender
        , TextView textOtherInfo
        , TextView textPersonalInfo
        , ToolbarSingleBinding toolbarInclude
        , CircularImageView userPhoto
        , ProgressBar usernameLoader
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editBio = editBio;
        this.editFullname = editFullname;
        this.editUsername = editUsername;
        this.imageUsername = imageUsername;
        this.inputLayoutBio = inputLayoutBio;
        this.inputLayoutFullname = inputLayoutFullname;
        this.inputLayoutUsername = inputLayoutUsername;
        this.layoutBioContainer = layoutBioContainer;
        this.layoutButtonsContainer = layoutButtonsContainer;
        this.layoutFullnameContainer = layoutFullnameContainer;
        this.layoutGenderContainer = layoutGenderContainer;
        this.layoutOtherInfoContainer = layoutOtherInfoContainer;
        this.layoutPersonalInfoContainer = layoutPersonalInfoContainer;
        this.layoutSaveContainer = layoutSaveContainer;
        this.layoutUserPhotoContainer = layoutUserPhotoContainer;
        this.layoutUsernameContainer = layoutUsernameContainer;
        this.ldrProgress = ldrProgress;
        this.spinnerGender = spinnerGender;
        this.textOtherInfo = textOtherInfo;
        this.textPersonalInfo = textPersonalInfo;
        this.toolbarInclude = toolbarInclude;
        // Placed after toolbarInclude is assigned because it reads that field; the two assignments
        // after it do not depend on it.
        setContainedBinding(this.toolbarInclude);
        this.userPhoto = userPhoto;
        this.usernameLoader = usernameLoader;
    }
    /**
     * Returns whatever was last stored in mUser, which may be null.
     */
    @Nullable
    public User getUser() {
        return mUser;
    }
    /**
     * Abstract: how the user is stored and applied to the views is up to the implementing class.
     */
    public abstract void setUser(@Nullable User User);
    @NonNull
    public static ActivityEditProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityEditProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while activity_edit_profile resolves to a binding of this type;
        // otherwise it throws ClassCastException.
        return (ActivityEditProfileBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_edit_profile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityEditProfileBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, so the views come back unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityEditProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityEditProfileBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_edit_profile, null, false, bindingComponent);
    }
    /**
     * Wraps a view already inflated from activity_edit_profile without creating new views.
     */
    public static ActivityEditProfileBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityEditProfileBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Same lookup as inflate, but over an existing view and with the given component in place
        // of the default.
        return (ActivityEditProfileBinding)bind(bindingComponent, view, R.layout.activity_edit_profile);
    }

}
