/*
 * Builds the contents of a Google Maps marker info window from the MapInfoWindowData stored as the
 * marker's tag. getInfoWindow returns null, so the map keeps its default window frame and asks
 * getInfoContents for the inside. Each call inflates a fresh binding, shows the loading state, and
 * then binds the data along with either the decoded photo or a placeholder.
 */
package za.co.jalvenex.photoaday.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.databinding.MapCustomInfowindowBinding;
import za.co.jalvenex.photoaday.model.MapInfoWindowData;

public class InfoWindowGoogleMapAdapter implements GoogleMap.InfoWindowAdapter {

    /**
     * Must be an Activity, because getInfoContents casts it to get a layout inflater.
     */
    private Context context;
    private MapCustomInfowindowBinding mMapBinding;

    public InfoWindowGoogleMapAdapter(Context context){
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        mMapBinding = DataBindingUtil.inflate(((Activity) context).getLayoutInflater(), R.layout.map_custom_infowindow, null, false);
        // A marker with no tag gives null, so the view is returned still showing the loading
        // state, with no data bound.
        MapInfoWindowData data = (MapInfoWindowData) marker.getTag();

        //Progress bar initial state
        mMapBinding.processedPhoto.loadingImage(true);

        if (data != null) {
            //Set the data onto the view.
            mMapBinding.setMapData(data);

            if (data.picture != null) {
                mMapBinding.processedPhoto.loadingImage(false);
                // Decodes the whole byte array as one image; if the bytes can't be decoded,
                // BitmapFactory returns null and the image view shows nothing.
                Bitmap bmp = BitmapFactory.decodeByteArray(data.picture, 0, data.picture.length);
                mMapBinding.processedPhoto.getImageView().setImageBitmap(bmp);
            } else {
                //No photo available
                mMapBinding.processedPhoto.loadingImage(false);
                mMapBinding.processedPhoto.getImageView().setImageResource(R.drawable.ic_photo_placeholder);
            }

            // Applies the bound values now, before the view is returned for the map to draw.
            mMapBinding.executePendingBindings();
        }

        return mMapBinding.getRoot();
    }
}
