/*
 * Shows photo locations from a Firebase Realtime Database as clustered markers on a Google Map.
 * Each added location child starts a chain: its photo is read, then the photo's user, and the
 * result becomes a MapInfoWindowData marker. Any location that fails, or has a missing photo,
 * category or user, is counted as skipped instead. The loader is hidden once added plus skipped
 * equals the child count reported by the value listener. Clicking a marker downloads a small image
 * for its info window, and clicking the window opens the full photo screen.
 */
package za.co.jalvenex.photoaday.view.fragment.map;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.InfoWindowGoogleMapAdapter;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.core.view.fragment.AbstractFragment;
import za.co.jalvenex.photoaday.model.Location;
import za.co.jalvenex.photoaday.model.MapInfoWindowData;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.model.helper.CategoryHelper;
import za.co.jalvenex.photoaday.util.CustomClusterManager;
import za.co.jalvenex.photoaday.util.CustomClusterRenderer;
import za.co.jalvenex.photoaday.util.CustomDefaultClusterRenderer;
import za.co.jalvenex.photoaday.view.activity.image.view.ViewPhotoActivity;

/**
 * Subclasses supply only the layout, which must hold a SupportMapFragment with id map; this class
 * is that fragment's map callback.
 */
public abstract class BaseMapFragment extends AbstractFragment implements OnMapReadyCallback
{
    //Class attributes:
    public static final String TAG = "BaseMapFragment";

    /**
     * Keys into mItemsCache: the added list holds spread-out copies made at maximum zoom, the
     * delete list holds the originals they replaced, so both can be swapped back on zoom-out.
     */
    private static final String DEFAULT_ADDED_LIST = "itemsAdded";
    private static final String DEFAULT_DELETE_LIST = "itemsDeleted";
    /**
     * Circle radius, in degrees of latitude and longitude, for spreading markers that share one
     * position.
     */
    private static final double DEFAULT_RADIUS = 0.00008;

    //View attributes:
    protected ViewDataBinding mBinding;

    //Firebase Attributes
    protected DatabaseReference mLocationReference;
    private DatabaseReference mUserReference;
    protected DatabaseReference mPhotoReference;
    protected StorageReference mPhotoStorageReference;

    /**
     * Built in onCreateView and removed from mapQuery in onPause; null-checked because onPause may
     * run when they were never created.
     */
    protected ChildEventListener mLocationEventListener;
    protected ValueEventListener mLocationValueListener;

    protected Query mapQuery;

    //Map attributes:
    protected CustomClusterManager<MapInfoWindowData> mClusterManager;
    /**
     * Collected marker data, filled even before the map is ready so onMapReady can add it later.
     */
    protected List<MapInfoWindowData> mMapInfoWindowData;
    private GoogleMap mMap;

    /**
     * Child count from the value listener; -1 means unknown, and since list sizes and skip counts
     * are never negative the completion checks cannot match until the real count arrives.
     */
    private long locationCount = -1;

    /**
     * Locations dropped on the way to a marker; added to the list size to tell when every child
     * has been handled.
     */
    private int mSkippedLocationCount = 0;

    /**
     * Created in onCreateView with both lists present, so the map listeners can call get on either
     * key without a null check.
     */
    private Map<String, List<MapInfoWindowData>> mItemsCache;

    @LayoutRes
    protected abstract int getMapLayout();

    /*************************************************************************************************************
     *
     * ANDROID LIFE CYCLE METHODS
     *
     *************************************************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores marker data stored under this key, so the markers can be redrawn without
        // waiting for Firebase.
        if(savedInstanceState != null && savedInstanceState.containsKey("MAP_INFO_WINDOW_DATA_KEY"))
        {
            mMapInfoWindowData = (List<MapInfoWindowData>) savedInstanceState.getSerializable("MAP_INFO_WINDOW_DATA_KEY");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout comes from the subclass; attachToParent is false because the framework
        // attaches the returned root itself.
        mBinding = DataBindingUtil.inflate(inflater, getMapLayout(), container, false);

        mItemsCache = new HashMap<>();
        mItemsCache.put(DEFAULT_ADDED_LIST, new ArrayList<MapInfoWindowData>());
        mItemsCache.put(DEFAULT_DELETE_LIST, new ArrayList<MapInfoWindowData>());

        // initView only starts the asynchronous map load. The listeners use mPhotoReference and
        // mUserReference only when they fire, so building the references first keeps them ready by
        // then.
        initView();
        initFirebaseReferences();

        setupLocationChildListener();
        setupLocationValueListener();

        return mBinding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Detaching both listeners stops Firebase callbacks from reaching this fragment while it
        // is paused.
        if(mapQuery != null)
        {
            if(mLocationValueListener != null)
            {
                mapQuery.removeEventListener(mLocationValueListener);
            }

            if(mLocationEventListener != null)
            {
                mapQuery.removeEventListener(mLocationEventListener);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Registers the fragment with the leak watcher only when the use_leak_canary resource is
        // true.
        if(getResources().getBoolean(R.bool.use_leak_canary))
        {
            Objects.requireNonNull(PhotoADayApplication.getRefWatcher(getActivity())).watch(this);
        }
    }



    /*************************************************************************************************************
     *
     * Overridden Methods
     *
     *************************************************************************************************************/
    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        // Without a context the cluster manager, renderer and info window adapter cannot be built,
        // so the map is left unconfigured.
        if(getContext() != null)
        {
            mMap = googleMap;
            mMap.getUiSettings().setMyLocationButtonEnabled(false);
            mMap.getUiSettings().setZoomControlsEnabled(true);
            mMap.getUiSettings().setMapToolbarEnabled(false);

            // The renderer is kept in a final local so the item click listener can find the marker
            // for a clicked item.
            mClusterManager = new CustomClusterManager<>(getContext(), mMap);
            final CustomDefaultClusterRenderer renderer = new CustomClusterRenderer(getContext(), mMap, mClusterManager);
            mClusterManager.setRenderer(renderer);

            mMap.setOnCameraMoveListener(() -> {
                // On zoom-out below the maximum, the spread copies are removed, the originals come
                // back, and both lists are emptied so the next spread starts fresh.
                if(mMap.getCameraPosition().zoom < mMap.getMaxZoomLevel())
                {
                    mClusterManager.removeItems(mItemsCache.get(DEFAULT_ADDED_LIST));
                    mClusterManager.addItems(mItemsCache.get(DEFAULT_DELETE_LIST));
                    mClusterManager.cluster();

                    mItemsCache.get(DEFAULT_ADDED_LIST).clear();
                    mItemsCache.get(DEFAULT_DELETE_LIST).clear();
                }
            });

            InfoWindowGoogleMapAdapter customInfoWindow = new InfoWindowGoogleMapAdapter(getContext());
            mClusterManager.getMarkerCollection().setOnInfoWindowAdapter(customInfoWindow);

            mClusterManager.setOnClusterClickListener(
                    cluster -> {

                        // At maximum zoom a cluster can't split further, so items reported as
                        // sharing one location are fanned out instead.
                        float maxZoom = mMap.getMaxZoomLevel();
                        float currentZoom = mMap.getCameraPosition().zoom;

                        if (currentZoom == maxZoom && mClusterManager.itemsInSameLocation(cluster)) {

                            //Spread items sharing one location around a small circle
                            double step = Math.toRadians(360.0 / cluster.getItems().size());

                            // Example: with 4 items step is 90 degrees; index is pre-incremented,
                            // so the first item sits at 90 degrees (lat +0, lng +0.00008), then
                            // 180, 270 and 360 degrees.
                            int index = 0;
                            for (MapInfoWindowData item : cluster.getItems()) {
                                double lat = item.getPosition().latitude + (DEFAULT_RADIUS * Math.cos(++index * step));
                                double lng = item.getPosition().longitude + (DEFAULT_RADIUS * Math.sin(index * step));

                                MapInfoWindowData newItem = new MapInfoWindowData(item.mTimeStamp,
                                        item.mUsername,
                                        item.mLocation,
                                        item.mCategory,
                                        item.mPhoto,
                                        item.picture);

                                // The new coordinates are written into the new item's mLocation,
                                // which came from the item it replaces.
                                newItem.mLocation.latitude = lat;
                                newItem.mLocation.longitude = lng;

                                // Each original is swapped for its offset copy, and both are
                                // recorded in the cache so a later zoom-out can undo the swap.
                                mClusterManager.removeItem(item);
                                mClusterManager.addItem(newItem);
                                mClusterManager.cluster();

                                mItemsCache.get(DEFAULT_ADDED_LIST).add(newItem);
                                mItemsCache.get(DEFAULT_DELETE_LIST).add(item);
                            }

                            return true;
                        }

                        // Any other cluster click zooms one whole level closer over 300 ms; e.g.
                        // zoom 12.4 goes to floor(13.4) = 13.
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                                cluster.getPosition(), (float) Math.floor(mMap.getCameraPosition().zoom + 1)), 300,
                                null);
                        return false;
                    });

            mClusterManager.setOnClusterItemClickListener(
                    item -> {
                        // When the fragment is detached the click is returned unhandled, since
                        // getString and showLoader in downloadPhoto need an attached fragment.
                        if (isAdded()) {
                            // A non-null picture means the image was already downloaded, so the
                            // info window opens at once without another fetch.
                            if (item.picture != null) {
                                renderer.getMarker(item).showInfoWindow();
                            } else {
                                downloadPhoto(renderer, item);
                            }
                            return true;
                        }
                        return false;
                    });

            // Opens the full photo screen only for items that carry a Photo.
            mClusterManager.setOnClusterItemInfoWindowClickListener(item -> {
                if (item.mPhoto != null)
                {
                    showImageViewActivity(item.mPhoto);
                }
            });

            // The map forwards its camera idle, marker and info window events to the cluster
            // manager, which hands them to the listeners set above.
            mMap.setOnInfoWindowClickListener(mClusterManager);
            mMap.setInfoWindowAdapter(mClusterManager.getMarkerManager());
            mMap.setOnCameraIdleListener(mClusterManager);
            mMap.setOnMarkerClickListener(mClusterManager);

            //Set styling for the map
            try
            {
                // setMapStyle returns false when the JSON can't be parsed; a missing raw resource
                // instead throws NotFoundException, handled below.
                if (getContext() != null && !mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.style_json)))
                {
                    Log.e(TAG, "Style parsing failed.");
                }
            }
            catch (Resources.NotFoundException ex)
            {
                Log.e(TAG, "Can't find style. Error: ", ex);
            }


            // Adds markers for data that arrived before the map was ready, or that was restored in
            // onCreate, and clusters once after adding all of them.
            if (mMapInfoWindowData != null && !mMapInfoWindowData.isEmpty())
            {
                for (MapInfoWindowData data : mMapInfoWindowData)
                {
                    mClusterManager.addItem(data);
                }
                mClusterManager.cluster();
            }
        }
    }


    /*************************************************************************************************************
     *
     * Helper Methods
     *
     *************************************************************************************************************/
    /**
     * Initialise the screen view
     */
    protected void initView()
    {
        if(getContext() != null)
        {
            //Initialise the maps API before use
            MapsInitializer.initialize(getContext());

            // Check Google Play Services
            GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();

            int result = googleAPI.isGooglePlayServicesAvailable(getContext());
            if (result != ConnectionResult.SUCCESS)
            {
                // With Play Services unavailable, the map is never requested and onMapReady never
                // runs; the dialog uses request code 10.
                googleAPI.getErrorDialog(getActivity(), result, 10).show();
            }
            else
            {
                // The child map fragment comes from the subclass layout; getMapAsync calls
                // onMapReady once the map is available.
                SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
                mapFragment.getMapAsync(this);
            }
        }
    }

    /**
     * Init firebase references
     */
    private void initFirebaseReferences()
    {
        // All three database references use the same database URL resource; the storage reference
        // uses its own bucket and the photos path.
        mUserReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference().child(getString(R.string.str_fb_ref_users));
        mLocationReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference().child(getString(R.string.str_fb_ref_locations));
        mPhotoReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference().child(getString(R.string.str_fb_ref_photos));
        mPhotoStorageReference = FirebaseStorage.getInstance(getString(R.string.str_storage_bucket)).getReference().child(getString(R.string.str_fb_ref_photos));
    }


    private void setupLocationValueListener()
    {
        mLocationValueListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                Log.d(TAG, "getLocationsFromDatabase:success");

                // An empty location node means no child will arrive to end the loading, so the
                // loader is hidden here.
                if (!dataSnapshot.hasChildren())
                {
                    hideLoader();
                }
                else
                {
                    // Sets the total that added plus skipped counts are compared against.
                    locationCount = dataSnapshot.getChildrenCount();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError)
            {
                Log.w(TAG, "getLocationsFromDatabase:failure");
                hideLoader();
            }
        };
    }

    private void setupLocationChildListener()
    {
        mLocationEventListener = new ChildEventListener()
        {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String s)
            {
                Log.d(TAG, "getLocationFromDatabase - onChildAdded:success");
                // A child that can't be read as a Location is counted as skipped, so the loader
                // can still finish.
                Location location = dataSnapshot.getValue(Location.class);

                if (location != null)
                {
                    getPhoto(location);
                }
                else
                {
                    onLocationSkipped();
                }
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String s)
            {
                Log.d(TAG, "getLocationFromDatabase - onChildChanged:success");
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot)
            {
                Log.d(TAG, "getLocationFromDatabase - onChildRemoved:success");
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, String s)
            {
                Log.d(TAG, "getLocationFromDatabase - onChildMoved:success");
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError)
            {
                Log.w(TAG, "getLocationFromDatabase - onCancelled:failure");
            }
        };
    }

    private void getPhoto(final Location mLocation)
    {
        // A one-time read of the photo node whose id the location holds.
        mPhotoReference.child(mLocation.photoId).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        Log.d(TAG, "getPhotoById - getPhotoFromDatabase:success");

                        Photo mPhoto = dataSnapshot.getValue(Photo.class);

                        // Photos without a category are skipped, since addLocationCategoryToList
                        // looks up the category by this id.
                        if(mPhoto != null && mPhoto.categoryId != null)
                        {
                            getUser(mPhoto, mLocation);
                        }
                        else
                        {
                            onLocationSkipped();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError)
                    {
                        Log.w(TAG, "getPhotoById - getPhotoFromDatabase:failure " + databaseError.getMessage());
                        onLocationSkipped();
                    }
                });
    }

    private void getUser(final Photo mPhoto, final Location mLocation)
    {
        // A one-time read of the photo owner's user node; the marker is built only when both reads
        // succeed.
        mUserReference.child(mPhoto.userId).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        Log.d(TAG, "getPhotoById - getPhotoFromDatabase:success");

                        User user = dataSnapshot.getValue(User.class);

                        if (user != null)
                        {
                            addLocationCategoryToList(user, mPhoto, mLocation);
                        }
                        else
                        {
                            onLocationSkipped();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError)
                    {
                        Log.w(TAG, "getPhotoById - getPhotoFromDatabase:failure " + databaseError.getMessage());
                        onLocationSkipped();
                    }
                });
    }

    protected void addLocationCategoryToList(final User user, final Photo mPhoto, final Location mLocation)
    {
        if (mMapInfoWindowData == null)
        {
            mMapInfoWindowData = new ArrayList<>();
        }

        // Merges user, photo and location into one marker item; picture stays unset until the
        // first click downloads it.
        MapInfoWindowData data = new MapInfoWindowData();
        data.mUsername = user.username;
        data.mPhoto = mPhoto;
        data.mTimeStamp = mPhoto.getTimestampLong();
        data.mCategory = CategoryHelper.getCategoryById(mPhoto.categoryId);
        data.mLocation = mLocation;

        mMapInfoWindowData.add(data);

        // Before the map is ready the item only goes into the list, and onMapReady adds it later.
        if (mClusterManager != null)
        {
            mClusterManager.addItem(data);
            mClusterManager.cluster();
        }

        // Example: with locationCount 5, 3 added plus 2 skipped equals 5, so the last callback to
        // finish hides the loader.
        if (mMapInfoWindowData.size() + mSkippedLocationCount == locationCount)
        {
            hideLoader();
        }
    }

    private void onLocationSkipped()
    {
        mSkippedLocationCount++;

        // The list may still be null when every location so far was skipped, so zero is used then.
        int added = mMapInfoWindowData == null ? 0 : mMapInfoWindowData.size();
        if (added + mSkippedLocationCount == locationCount)
        {
            hideLoader();
        }
    }


    private void downloadPhoto(final CustomDefaultClusterRenderer renderer, final MapInfoWindowData data)
    {
        showLoader();

        // The storage path is the photo id folder plus a file name made of the small-format
        // marker, prefix, photo id and jpg type strings.
        String imageFullScreen = getString(R.string.str_image_format_small) + getString(R.string.str_image_prefix)
                + data.mLocation.photoId + getString(R.string.str_image_type_jpg);

        try
        {
            // The download goes to a temporary file that is deleted on both success and failure.
            final File localFile = File.createTempFile("images", "jpg");
            mPhotoStorageReference.child(data.mLocation.photoId).child(imageFullScreen).getFile(localFile)
                    .addOnSuccessListener(taskSnapshot -> {
                        Log.d(TAG, "Image download success");

                        hideLoader();

                        //Process image
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // The file is decoded to a bitmap and stored as WEBP at quality 25, so the
                        // item keeps a small byte array for its info window.
                        Bitmap bitmap = BitmapFactory.decodeFile(localFile.getPath(), options);
                        localFile.delete();

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.WEBP, 25, stream);
                        data.picture = stream.toByteArray();

                        // The marker is looked up through the renderer because only it maps a
                        // cluster item to its drawn marker.
                        renderer.getMarker(data).showInfoWindow();
                    }).addOnFailureListener(exception -> {
                Log.w(TAG, "Image download failure: " + exception);
                localFile.delete();
                hideLoader();
            });
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }


    protected void clearMapData()
    {
        if (mMap != null)
        {
            // Clears the map's own markers and then the cluster manager's items, so neither layer
            // keeps stale markers.
            mMap.clear();
        }

        if (mClusterManager != null)
        {
            mClusterManager.clearItems();
        }

        if (mMapInfoWindowData != null && !mMapInfoWindowData.isEmpty())
        {
            mMapInfoWindowData.clear();
        }

        // Resets only the skip count; locationCount keeps its last value until the value listener
        // reports again.
        mSkippedLocationCount = 0;
    }

    public void showImageViewActivity(final Photo mPhoto)
    {
        // Logs the view selection with the photo id before opening the photo screen.
        AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_view), getString(R.string.str_fb_value_photo), mPhoto.photoId);

        Intent imageIntent = new Intent(getActivity(), ViewPhotoActivity.class);
        imageIntent.putExtra("PHOTO_KEY", mPhoto);

        int sdkVersion = Build.VERSION.SDK_INT;

        // From Lollipop on the framework ActivityOptions is used; older versions use the compat
        // form. Both give the same slide-in and fade-out animation.
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP)
        {
            ActivityOptions options = ActivityOptions.makeCustomAnimation(getContext(), R.anim.slide_in_from_right, R.anim.fade_out);
            startActivity(imageIntent, options.toBundle());
        }
        else
        {
            Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(Objects.requireNonNull(getActivity()), R.anim.slide_in_from_right, R.anim.fade_out).toBundle();
            ActivityCompat.startActivity(getActivity(), imageIntent, bundle);
        }
    }

}
