/*
 * Declares the views of the change-password layout as public final fields and offers static
 * helpers that inflate that layout or bind a view that is already inflated. A subclass passes
 * every view to the constructor, which stores it and registers the included toolbar binding as
 * contained by this one. The helpers without a component argument pass DataBindingUtil's default
 * component to the overloads that take one. Those overloads hand the activity_edit_password layout
 * id to the data binding library and cast the result to this type.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.bohush.geometricprogressview.GeometricProgressView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.view.widget.ErrorEditText;

public abstract class ActivityEditPasswordBinding extends android.databinding.ViewDataBinding {

    /**
     * The three password rows share one pattern: old, new and confirm each have an ErrorEditText,
     * an ImageView, a TextInputLayout and a RelativeLayout container.
     */
    @NonNull
    public final ErrorEditText editConfirmPassword;
    @NonNull
    public final ErrorEditText editNewPassword;
    @NonNull
    public final ErrorEditText editOldPassword;
    @NonNull
    public final ImageView imageConfirmPassword;
    @NonNull
    public final ImageView imageNewPassword;
    @NonNull
    public final ImageView imageOldPassword;
    @NonNull
    public final TextInputLayout inputLayoutConfirmPassword;
    @NonNull
    public final TextInputLayout inputLayoutNewPassword;
    @NonNull
    public final TextInputLayout inputLayoutOldPassword;
    @NonNull
    public final LinearLayout layoutButtonsContainer;
    @NonNull
    public final RelativeLayout layoutConfirmPasswordContainer;
    @NonNull
    public final RelativeLayout layoutNewPasswordContainer;
    @NonNull
    public final LinearLayout layoutNewPasswordSectionContainer;
    @NonNull
    public final RelativeLayout layoutOldPasswordContainer;
    @NonNull
    public final LinearLayout layoutOldPasswordSectionContainer;
    @NonNull
    public final LinearLayout layoutSaveContainer;
    /**
     * A GeometricProgressView from an outside library; no field here takes bound data.
     */
    @NonNull
    public final GeometricProgressView ldrProgress;
    @NonNull
    public final TextView textNewPasswordsInfo;
    @NonNull
    public final TextView textOldPasswordInfo;
    @NonNull
    public final ToolbarSingleBinding toolbarInclude;
    /**
     * A subclass must pass its views in exactly this parameter order; _localFieldCount goes to the
     * base class unchanged as the number of fields it observes.
     */
    protected ActivityEditPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ErrorEditText editConfirmPassword
        , ErrorEditText editNewPassword
        , ErrorEditText editOldPassword
        , ImageView imageConfirmPassword
        , ImageView imageNewPassword
        , ImageView imageOldPassword
        , TextInputLayout inputLayoutConfirmPassword
        , TextInputLayout inputLayoutNewPassword
        , TextInputLayout inputLayoutOldPassword
        , LinearLayout layoutButtonsContainer
        , RelativeLayout layoutConfirmPasswordContainer
        , RelativeLayout layoutNewPasswordContainer
        , LinearLayout layoutNewPasswordSectionContainer
        , RelativeLayout layoutOldPasswordContainer
        , LinearLayout layoutOldPasswordSectionContainer
        , LinearLayout layoutSaveContainer
        , GeometricProgressView ldrProgress
        , TextView textNewPasswordsInfo
        , TextView textOldPasswordInfo
        , ToolbarSingleBinding toolbarInclude
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editConfirmPassword = editConfirmPassword;
        this.editNewPassword = editNewPassword;
        this.editOldPassword = editOldPassword;
        this.imageConfirmPassword = imageConfirmPassword;
        this.imageNewPassword = imageNewPassword;
        this.imageOldPassword = imageOldPassword;
        this.inputLayoutConfirmPassword = inputLayoutConfirmPassword;
        this.inputLayoutNewPassword = inputLayoutNewPassword;
        this.inputLayoutOldPassword = inputLayoutOldPassword;
        this.layoutButtonsContainer = layoutButtonsContainer;
        this.layoutConfirmPasswordContainer = layoutConfirmPasswordContainer;
        this.layoutNewPasswordContainer = layoutNewPasswordContainer;
        this.layoutNewPasswordSectionContainer = layoutNewPasswordSectionContainer;
        this.layoutOldPasswordContainer = layoutOldPasswordContainer;
        this.layoutOldPasswordSectionContainer = layoutOldPasswordSectionContainer;
        this.layoutSaveContainer = layoutSaveContainer;
        this.ldrProgress = ldrProgress;
        this.textNewPasswordsInfo = textNewPasswordsInfo;
        this.textOldPasswordInfo = textOldPasswordInfo;
        this.toolbarInclude = toolbarInclude;
        // Must come after the toolbarInclude assignment because it reads that field; it ties the
        // included toolbar binding to this one.
        setContainedBinding(this.toolbarInclude);
    }
    /**
     * As with LayoutInflater, attachToRoot true adds the inflated layout to root, while false uses
     * root only for layout parameters.
     */
    @NonNull
    public static ActivityEditPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityEditPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while activity_edit_password resolves to a binding of this type;
        // otherwise it throws ClassCastException.
        return (ActivityEditPasswordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_edit_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityEditPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, so the result is unattached and gets no layout parameters from
        // a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityEditPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityEditPasswordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_edit_password, null, false, bindingComponent);
    }
    /**
     * For a view already inflated from activity_edit_password; no new views are created.
     */
    public static ActivityEditPasswordBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityEditPasswordBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Same lookup as inflate, but over an existing view and with the given component in place
        // of the default.
        return (ActivityEditPasswordBinding)bind(bindingComponent, view, R.layout.activity_edit_password);
    }

}
