/*
 * Bundles a photo's time, username, location, category, photo and image bytes into one item for
 * map marker clustering. The clustering library reads position and title from the wrapped
 * Location; the snippet is always null.
 */
package za.co.jalvenex.photoaday.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.io.Serializable;

public class MapInfoWindowData implements ClusterItem, Serializable {
    public Long mTimeStamp;
    public String mUsername;
    public Location mLocation;
    public Category mCategory;
    public Photo mPhoto;
    public byte[] picture;

    public MapInfoWindowData() {
        super();
    }

    public MapInfoWindowData(final Long timeStamp, final String username, final Location location, final Category category, final Photo photo, final byte[] picture) {
        super();
        mTimeStamp = timeStamp;
        mUsername = username;
        mLocation = location;
        mCategory = category;
        mPhoto = photo;
        this.picture = picture;
    }

    /**
     * Builds a new LatLng on each call; mLocation and both coordinates must be non-null, as
     * unboxing a null Double throws.
     */
    @Override
    public LatLng getPosition() {
        return new LatLng(mLocation.latitude, mLocation.longitude);
    }

    @Override
    public String getTitle() {
        return mLocation.name;
    }

    @Override
    public String getSnippet() {
        return null;
    }
}
