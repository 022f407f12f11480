/*
 * Declares the binding for the photo-view layout. It exposes the layout's views as final public
 * fields and holds four bindable variables: liked, user, photo and photo rating. The setters are
 * left abstract for the concrete implementation, and each getter returns whatever was last stored,
 * which may be null. Static inflate and bind methods create a binding for
 * R.layout.fragment_view_photo or attach one to an already inflated view. When no binding
 * component is given, they fall back to DataBindingUtil's default component.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mikhaellopez.circularimageview.CircularImageView;

import me.grantland.widget.AutofitLayout;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.PhotoRating;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.view.widget.FontTextView;
import za.co.jalvenex.photoaday.view.widget.SquareRelativeLayout;
import za.co.jalvenex.photoaday.view.widget.ZoomableImageLoaderView;

public abstract class FragmentViewPhotoBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once in the constructor from the mapped layout and never
     * reassigned.
     */
    @NonNull
    public final ImageView categoryImage;
    @NonNull
    public final ImageView heart;
    @NonNull
    public final LinearLayout imageContainer;
    @NonNull
    public final AutofitLayout inspirationContainer;
    @NonNull
    public final ConstraintLayout layoutPhoto;
    @NonNull
    public final ImageView location;
    @NonNull
    public final ZoomableImageLoaderView photoPost;
    @NonNull
    public final SquareRelativeLayout photoRootContainer;
    @NonNull
    public final FontTextView timestamp;
    @NonNull
    public final RelativeLayout topContainer;
    @NonNull
    public final LinearLayout userInfoContainer;
    @NonNull
    public final CircularImageView userPhoto;
    @NonNull
    public final FontTextView userUsername;
    /**
     * These fields are protected so that the implementation's setters can write them before
     * notifying the change by numeric property id.
     */
    @Bindable
    protected Boolean mLiked;
    @Bindable
    protected User mUser;
    @Bindable
    protected Photo mPhoto;
    @Bindable
    protected PhotoRating mPhotoRating;

    /**
     * localFieldCount is passed to ViewDataBinding unchanged, and the views are stored in
     * parameter order. A caller must pass them in exactly this order, or fields will point at the
     * wrong views.
     */
    protected FragmentViewPhotoBinding(Object bindingComponent, View root, int localFieldCount, ImageView categoryImage, ImageView heart, LinearLayout imageContainer, AutofitLayout inspirationContainer, ConstraintLayout layoutPhoto, ImageView location, ZoomableImageLoaderView photoPost, SquareRelativeLayout photoRootContainer, FontTextView timestamp, RelativeLayout topContainer, LinearLayout userInfoContainer, CircularImageView userPhoto, FontTextView userUsername) {
        super(bindingComponent, root, localFieldCount);
        this.categoryImage = categoryImage;
        this.heart = heart;
        this.imageContainer = imageContainer;
        this.inspirationContainer = inspirationContainer;
        this.layoutPhoto = layoutPhoto;
        this.location = location;
        this.photoPost = photoPost;
        this.photoRootContainer = photoRootContainer;
        this.timestamp = timestamp;
        this.topContainer = topContainer;
        this.userInfoContainer = userInfoContainer;
        this.userPhoto = userPhoto;
        this.userUsername = userUsername;
    }
    /**
     * Each abstract setter is implemented to store the value, mark it dirty and request a rebind.
     */
    public abstract void setLiked(@Nullable Boolean Liked);
    @Nullable
    public Boolean getLiked() {
        return mLiked;
    }
    public abstract void setUser(@Nullable User User);
    @Nullable
    public User getUser() {
        return mUser;
    }
    public abstract void setPhoto(@Nullable Photo Photo);
    @Nullable
    public Photo getPhoto() {
        return mPhoto;
    }
    public abstract void setPhotoRating(@Nullable PhotoRating PhotoRating);
    @Nullable
    public PhotoRating getPhotoRating() {
        return mPhotoRating;
    }
    @NonNull
    public static FragmentViewPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentViewPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the photo-view layout and casts the result, which relies on that layout
        // producing a binding of this type.
        return (FragmentViewPhotoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_view_photo, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentViewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the new view is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentViewPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentViewPhotoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_view_photo, null, false, bindingComponent);
    }
    /**
     * Binds to a view that is already inflated instead of inflating a new one, using the default
     * component.
     */
    public static FragmentViewPhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentViewPhotoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentViewPhotoBinding)bind(bindingComponent, view, za.co.jalvenex.photoaday.R.layout.fragment_view_photo);
    }
}
