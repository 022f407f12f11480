/*
 * Holds the ten views of the previous_photo_cell layout as public final fields, among them a card,
 * a blur layout, category and rating images, a likes label and a likes counter switcher, along
 * with the PreviousPhotoCell they present. Static inflate overloads build the layout from scratch,
 * optionally into a parent, and bind overloads wrap a view already built from it. Forms without a
 * component argument forward DataBindingUtil's default component. The concrete subclass implements
 * setCell, while getCell returns the stored cell.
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

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.PreviousPhotoCell;
import za.co.jalvenex.photoaday.view.widget.FontTextView;
import za.co.jalvenex.photoaday.view.widget.ImageLoaderView;

public abstract class PreviousPhotoCellBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView imageCategory;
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
    public final FontTextView textLikes;
    @NonNull
    public final LinearLayout topBanner;
    @NonNull
    public final TextSwitcher tsLikesCounter;
    /**
     * Bindable property; null until setCell is first called.
     */
    @Bindable
    protected PreviousPhotoCell mCell;

    /**
     * The view parameters follow alphabetical order after the three base arguments, and each is
     * stored as-is in its field.
     */
    protected PreviousPhotoCellBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, ImageView imageCategory, ImageLoaderView imageLoaderView, ImageView imageRating, LinearLayout layoutLikesCounterContainer, RelativeLayout layoutPhoto, BlurLayout layoutPhotoBlur, FontTextView textLikes, LinearLayout topBanner, TextSwitcher tsLikesCounter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.imageCategory = imageCategory;
        this.imageLoaderView = imageLoaderView;
        this.imageRating = imageRating;
        this.layoutLikesCounterContainer = layoutLikesCounterContainer;
        this.layoutPhoto = layoutPhoto;
        this.layoutPhotoBlur = layoutPhotoBlur;
        this.textLikes = textLikes;
        this.topBanner = topBanner;
        this.tsLikesCounter = tsLikesCounter;
    }

    public abstract void setCell(@Nullable PreviousPhotoCell Cell);

    @Nullable
    public PreviousPhotoCell getCell() {
        return mCell;
    }

    @NonNull
    public static PreviousPhotoCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PreviousPhotoCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on inflateInternal returning the binding registered for
        // previous_photo_cell.
        return (PreviousPhotoCellBinding)ViewDataBinding.inflateInternal(inflater, R.layout.previous_photo_cell, root, attachToRoot, component);
    }

    @NonNull
    public static PreviousPhotoCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PreviousPhotoCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the returned root gets no layout parameters from a
        // container.
        return (PreviousPhotoCellBinding)ViewDataBinding.<PreviousPhotoCellBinding>inflateInternal(inflater, R.layout.previous_photo_cell, null, false, component);
    }

    /**
     * Wraps an existing view rather than inflating; the view must come from previous_photo_cell
     * for the cast below to hold.
     */
    public static PreviousPhotoCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PreviousPhotoCellBinding bind(@NonNull View view, @Nullable Object component) {
        return (PreviousPhotoCellBinding)bind(component, view, R.layout.previous_photo_cell);
    }
}
