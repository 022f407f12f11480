package za.co.jalvenex.photoaday.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.model.MapInfoWindowData;

/**
 * Draws each photo on the map as the location pin in its category's colour, titled with the
 * location's name; photos without a category get the standard marker.
 */
public class CustomClusterRenderer extends CustomDefaultClusterRenderer<MapInfoWindowData> {

    private final Context mContext;

    public CustomClusterRenderer(Context context, GoogleMap map, ClusterManager<MapInfoWindowData> clusterManager) {
        super(context, map, clusterManager);
        mContext = context;
    }

    @Override
    protected void onBeforeClusterItemRendered(MapInfoWindowData item, MarkerOptions markerOptions) {
        markerOptions.title(item.getTitle());
        Drawable drawable = item.mCategory == null ? null : ContextCompat.getDrawable(mContext, R.drawable.ic_location_24dp);
        if (drawable != null) {
            // A copy, so tinting it leaves the shared drawable alone
            drawable = drawable.mutate();
            ViewUtil.setColourFilter(drawable, item.mCategory.getColour());
            // Drawn at twice its size, as the single photo map draws it
            int width = Math.max(1, drawable.getIntrinsicWidth() * 2);
            int height = Math.max(1, drawable.getIntrinsicHeight() * 2);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        } else {
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker());
        }
    }
}
