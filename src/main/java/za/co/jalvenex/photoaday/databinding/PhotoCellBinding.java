/*
 * Declares the typed handle for the photo_cell layout. It exposes fifteen views as public final
 * fields and holds a single bindable PhotoCell that a concrete subclass renders. The constructor
 * only stores the views it is given; all view lookup happens in the subclass before super is
 * called. Instances come from the inflate and bind factories, each of which ends in
 * ViewDataBinding with R.layout.photo_cell, and the cell is then supplied through the abstract
 * setCell.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;

import com.daimajia.androidviewhover.BlurLayout;
import com.mikhaellopez.circularimageview.CircularImageView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.PhotoCell;
import za.co.jalvenex.photoaday.view.widget.FontTextView;
import za.co.jalvenex.photoaday.view.widget.ImageLoaderView;

public abstract class PhotoCellBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView imageCategory;

    @NonNull
    public final ImageView imageLike;

    @NonNull
    public final ImageLoaderView imageLoaderView;

    @NonNull
    public final ImageView imageRating;

    @NonNull
    public final LinearLayout layoutLikesCounterContainer;

    @NonNull
    public final RelativeLayout layoutPhoto;

    @NonNull
    public final BlurLayout layoutPhotoBlur;

    @NonNull
    public final LinearLayout layoutUserInfo;

    @NonNull
    public final FontTextView photoLocation;

    @NonNull
    public final FontTextView photoTimestamp;

    @NonNull
    public final FontTextView textLikes;

    @NonNull
    public final TextSwitcher tsLikesCounter;

    @NonNull
    public final CircularImageView userPhoto;

    @NonNull
    public final FontTextView userUsername;

    /**
     * The row model the subclass reads user, photo, location, rating and like state from; getCell
     * returns it as last set, possibly null.
     */
    @Bindable
    protected PhotoCell mCell;

    /**
     * Arguments arrive in the same order as the fields are declared, and each is stored as given.
     * Swapping two arguments of the same type would still compile but would bind the wrong view.
     */
    protected PhotoCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cardView, ImageView imageCategory, ImageView imageLike,
        ImageLoaderView imageLoaderView, ImageView imageRating,
        LinearLayout layoutLikesCounterContainer, RelativeLayout layoutPhoto,
        BlurLayout layoutPhotoBlur, LinearLayout layoutUserInfo, FontTextView photoLocation,
        FontTextView photoTimestamp, FontTextView textLikes, TextSwitcher tsLikesCounter,
        CircularImageView userPhoto, FontTextView userUsername) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.imageCategory = imageCategory;
        this.imageLike = imageLike;
        this.imageLoaderView = imageLoaderView;
        this.imageRating = imageRating;
        this.layoutLikesCounterContainer = layoutLikesCounterContainer;
        this.layoutPhoto = layoutPhoto;
        this.layoutPhotoBlur = layoutPhotoBlur;
        this.layoutUserInfo = layoutUserInfo;
        this.photoLocation = photoLocation;
        this.photoTimestamp = photoTimestamp;
        this.textLikes = textLikes;
        this.tsLikesCounter = tsLikesCounter;
        this.userPhoto = userPhoto;
        this.userUsername = userUsername;
    }

    @Nullable
    public PhotoCell getCell() {
        return mCell;
    }

    public abstract void setCell(@Nullable PhotoCell cell);

    @NonNull
    public static PhotoCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component and defers to the overload that takes one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PhotoCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // view later; with true, the inflated card is added to root.
        return ViewDataBinding.<PhotoCellBinding>inflateInternal(inflater, R.layout.photo_cell, root, attachToRoot, component);
    }
    @NonNull
    public static PhotoCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PhotoCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root gets no layout parameters from a container until it
        // is added to one.
        return ViewDataBinding.<PhotoCellBinding>inflateInternal(inflater, R.layout.photo_cell, null, false, component);
    }
    public static PhotoCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PhotoCellBinding bind(@NonNull View view, @Nullable Object component) {
        // The view should be the root of a photo_cell layout; the result of ViewDataBinding.bind
        // is cast to this type.
        return (PhotoCellBinding)bind(component, view, R.layout.photo_cell);
    }
}
