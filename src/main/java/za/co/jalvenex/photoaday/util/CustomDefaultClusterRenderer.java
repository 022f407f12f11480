package za.co.jalvenex.photoaday.util;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/**
 * The clustering's default renderer, with each item's marker carrying the item as its tag, which
 * is how the info window adapter finds what to show.
 */
public class CustomDefaultClusterRenderer<T extends ClusterItem> extends DefaultClusterRenderer<T> {

    public CustomDefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected void onClusterItemRendered(T clusterItem, Marker marker) {
        super.onClusterItemRendered(clusterItem, marker);
        marker.setTag(clusterItem);
    }
}
