/*
 * A ClusterManager subclass that adds two helpers: one tests whether every item in a cluster has
 * exactly the same coordinates, and the other removes a list of items one by one.
 */
package za.co.jalvenex.photoaday.util;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.LinkedList;
import java.util.List;

public class CustomClusterManager<T extends ClusterItem> extends ClusterManager<T> {

    public CustomClusterManager(Context context, GoogleMap googleMap) {
        super(context, googleMap);
    }

    // Checks if all items are in the same location
    public boolean itemsInSameLocation(Cluster<T> cluster) {
        boolean found = true;

        LinkedList<T> clusterItems = new LinkedList<>(cluster.getItems());
        T clusterItem = clusterItems.remove(0);
        double compareLon = clusterItem.getPosition().longitude;
        double compareLat = clusterItem.getPosition().latitude;

        for (T item: clusterItems) {
            if (Double.compare(compareLon, item.getPosition().longitude) != 0  ||
                    Double.compare(compareLat, item.getPosition().latitude) != 0) {
                found = false;
                break;
            }
        }
        return found;
    }

    // Removes the given items from the manager
    public void removeItems(List<T> items) {
        for (T item: items) {
            removeItem(item);
        }
    }
}
