/*
 * Declares the typed holder for the profile info layout: public handles to its profile image,
 * photo counters and like and post containers, plus the user and overview stats values the layout
 * binds. Subclasses implement setUser and setOverviewStats and so decide how a new value reaches
 * the views. The getters only return the stored fields. The static inflate and bind methods all
 * resolve to R.layout.fragment_profile_info, either inflating that layout or attaching to an
 * already inflated view, and cast the result to this type.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import za.co.jalvenex.photoaday.R;

public abstract class FragmentProfileInfoBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final com.mikhaellopez.circularimageview.CircularImageView profileImage;
    @NonNull
    public final android.view.View profileImageBorder;
    @NonNull
    public final za.co.jalvenex.photoaday.view.widget.FontTextView textPhotosLiked;
    @NonNull
    public final za.co.jalvenex.photoaday.view.widget.FontTextView textPhotosPosted;
    @NonNull
    public final android.widget.LinearLayout userLikesContainer;
    @NonNull
    public final android.widget.LinearLayout userPostsContainer;
    @Bindable
    protected za.co.jalvenex.photoaday.model.OverviewStats mOverviewStats;
    @Bindable
    protected za.co.jalvenex.photoaday.model.User mUser;

    protected FragmentProfileInfoBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.mikhaellopez.circularimageview.CircularImageView profileImage
        , android.view.View profileImageBorder
        , za.co.jalvenex.photoaday.view.widget.FontTextView textPhotosLiked
        , za.co.jalvenex.photoaday.view.widget.FontTextView textPhotosPosted
        , android.widget.LinearLayout userLikesContainer
        , android.widget.LinearLayout userPostsContainer
    ) {
        // _localFieldCount is the number of observable fields the subclass watches; the
        // implementation passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.profileImage = profileImage;
        this.profileImageBorder = profileImageBorder;
        this.textPhotosLiked = textPhotosLiked;
        this.textPhotosPosted = textPhotosPosted;
        this.userLikesContainer = userLikesContainer;
        this.userPostsContainer = userPostsContainer;
    }
    public abstract void setOverviewStats(@Nullable za.co.jalvenex.photoaday.model.OverviewStats OverviewStats);
    @Nullable
    public za.co.jalvenex.photoaday.model.OverviewStats getOverviewStats() {
        return mOverviewStats;
    }
    public abstract void setUser(@Nullable za.co.jalvenex.photoaday.model.User User);
    @Nullable
    public za.co.jalvenex.photoaday.model.User getUser() {
        return mUser;
    }

    @NonNull
    public static FragmentProfileInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component held by DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentProfileInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false the inflated layout is returned without being added to root,
        // though root still supplies its layout parameters.
        return (FragmentProfileInfoBinding)android.databinding.ViewDataBinding.<FragmentProfileInfoBinding>inflateInternal(inflater, R.layout.fragment_profile_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentProfileInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentProfileInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the root view gets no layout parameters from a container.
        return (FragmentProfileInfoBinding)android.databinding.ViewDataBinding.<FragmentProfileInfoBinding>inflateInternal(inflater, R.layout.fragment_profile_info, null, false, bindingComponent);
    }
    public static FragmentProfileInfoBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentProfileInfoBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The view must be the root of an inflated fragment_profile_info layout, because the
        // layout id is what selects this binding type.
        return (FragmentProfileInfoBinding)bind(bindingComponent, view, R.layout.fragment_profile_info);
    }
}
