/*
 * Declares the view handles and the bindable map data for a custom map info window. The window
 * shows a location label, a user name, a photo timestamp, and a photo inside a photo layout.
 * setMapData is abstract so that the subclass can mark the binding dirty and schedule a rebind
 * when data arrives; getMapData only returns the stored mMapData. The static inflate and bind
 * overloads get a binding for R.layout.map_custom_infowindow, and the forms without a component
 * forward DataBindingUtil's default component to the deprecated ones.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import za.co.jalvenex.photoaday.model.MapInfoWindowData;
import za.co.jalvenex.photoaday.view.widget.FontTextView;
import za.co.jalvenex.photoaday.view.widget.ImageLoaderView;

public abstract class MapCustomInfowindowBinding extends ViewDataBinding {
    @NonNull
    public final TextView locationLabel;
    @NonNull
    public final FontTextView photoTimestamp;
    @NonNull
    public final ImageLoaderView processedPhoto;
    @NonNull
    public final LinearLayout rootPhotoLayout;
    @NonNull
    public final FontTextView userUsername;
    /**
     * Null until set; with no data, the subclass passes null for every displayed value instead of
     * failing.
     */
    @Bindable
    protected MapInfoWindowData mMapData;

    /**
     * The five views arrive already located and cast by the subclass; each is assigned once and
     * never replaced.
     */
    protected MapCustomInfowindowBinding(Object bindingComponent, View root, int localFieldCount
        , TextView locationLabel
        , FontTextView photoTimestamp
        , ImageLoaderView processedPhoto
        , LinearLayout rootPhotoLayout
        , FontTextView userUsername
        ) {
        super(bindingComponent, root, localFieldCount);
        this.locationLabel = locationLabel;
        this.photoTimestamp = photoTimestamp;
        this.processedPhoto = processedPhoto;
        this.rootPhotoLayout = rootPhotoLayout;
        this.userUsername = userUsername;
    }
    public abstract void setMapData(@Nullable MapInfoWindowData MapData);
    @Nullable
    public MapInfoWindowData getMapData() {
        return mMapData;
    }

    @NonNull
    public static MapCustomInfowindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MapCustomInfowindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (MapCustomInfowindowBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, za.co.jalvenex.photoaday.R.layout.map_custom_infowindow, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MapCustomInfowindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MapCustomInfowindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent the window is inflated detached, so attachToRoot is fixed to false.
        return (MapCustomInfowindowBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, za.co.jalvenex.photoaday.R.layout.map_custom_infowindow, null, false, bindingComponent);
    }
    public static MapCustomInfowindowBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MapCustomInfowindowBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Expects a view inflated from map_custom_infowindow, since the library's result is cast
        // to this type.
        return (MapCustomInfowindowBinding)bind(bindingComponent, view, za.co.jalvenex.photoaday.R.layout.map_custom_infowindow);
    }
}
