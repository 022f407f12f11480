/*
 * Shows a single photo's location on a Google map. onCreate copies whichever optional intent
 * extras are present (user name, timestamp, location, category, photo bytes) into one
 * MapInfoWindowData object, then asks the map fragment for its map asynchronously. When onMapReady
 * fires, the map's controls and style are set and populateMap places one marker for that data,
 * tints its icon by category, opens its info window and zooms the camera onto it. The same data
 * object is saved and restored as a Serializable across recreation.
 */
package za.co.jalvenex.photoaday.view.activity.map;

import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.InfoWindowGoogleMapAdapter;
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity;
import za.co.jalvenex.photoaday.databinding.ActivityMapsBinding;
import za.co.jalvenex.photoaday.model.Location;
import za.co.jalvenex.photoaday.model.MapInfoWindowData;
import za.co.jalvenex.photoaday.model.helper.CategoryHelper;
import za.co.jalvenex.photoaday.util.ViewUtil;

/**
 * Activity class responsible for showing a google map within this application.
 */
public class MapActivity extends AbstractActivity implements OnMapReadyCallback {
    private static final String TAG = "MapActivity";

    private ActivityMapsBinding mBinding;
    private GoogleMap mMap;
    /**
     * Single holder for everything shown in the marker's info window; filled from the intent in
     * onCreate, replaced on restore, and read by populateMap.
     */
    private MapInfoWindowData mInfoWindowData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_maps);
        mInfoWindowData = new MapInfoWindowData();
        // Each extra is copied only when present, so fields with no matching extra keep whatever
        // default MapInfoWindowData gives them; a missing location later means no marker is drawn.
        if(getIntent().hasExtra("USERNAME_KEY")){
            mInfoWindowData.mUsername = getIntent().getStringExtra("USERNAME_KEY");
        }
        if(getIntent().hasExtra("TIMESTAMP_KEY")){
            mInfoWindowData.mTimeStamp = getIntent().getLongExtra("TIMESTAMP_KEY", -1);
        }
        if(getIntent().hasExtra("LOCATION_KEY")){
            mInfoWindowData.mLocation = (Location) getIntent().getSerializableExtra("LOCATION_KEY");
        }
        if(getIntent().hasExtra("CATEGORY_KEY")){
            mInfoWindowData.mCategory = CategoryHelper.getCategoryById(getIntent().getIntExtra("CATEGORY_KEY", -1));
        }
        if(getIntent().hasExtra("PHOTO_KEY")){
            mInfoWindowData.picture = getIntent().getByteArrayExtra("PHOTO_KEY");
        }
        // Called last so the data object is complete before the map can become ready and read it.
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the whole data object, including any photo bytes, under one key.
        outState.putSerializable("MAP_INFO_WINDOW_DATA_KEY", mInfoWindowData);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so when a saved copy exists it replaces the one just built from the
        // intent.
        if (savedInstanceState.containsKey("MAP_INFO_WINDOW_DATA_KEY")) {
            mInfoWindowData = (MapInfoWindowData) savedInstanceState.getSerializable("MAP_INFO_WINDOW_DATA_KEY");
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept in a field because populateMap uses it; this callback is the earliest point where
        // the map is usable.
        mMap = googleMap;
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        // Styling failures are only logged: a style that won't parse returns false, a missing
        // resource throws, and in both cases the map is still populated with default styling.
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            boolean success = mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json));

            if (!success) {
                Log.e(TAG, "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Can't find style. Error: ", e);
        }
        populateMap();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoader() {

    }

    @Override
    public void hideLoader() {

    }

    @Override
    public void onRetry() {

    }

    /**
     * Registers this activity as the callback for the fragment with id map in the layout set in
     * onCreate; onMapReady follows once the map loads.
     */
    private void initView() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    private void populateMap(){
        // Without a location nothing is added and the camera stays where the map starts.
        if((mInfoWindowData != null) && (mInfoWindowData.mLocation != null)){
            LatLng location = new LatLng(mInfoWindowData.mLocation.latitude, mInfoWindowData.mLocation.longitude);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_location_24dp);
            BitmapDescriptor bitmapDescriptor;
            // With a category, the location drawable is tinted with the category colour and turned
            // into a bitmap icon; without one, the standard marker is used.
            if(mInfoWindowData.mCategory != null){
                ViewUtil.setColourFilter(drawable, mInfoWindowData.mCategory.getColour());
                bitmapDescriptor = getMarkerIconFromDrawable(drawable);
            } else {
                bitmapDescriptor = BitmapDescriptorFactory.defaultMarker();
            }
            InfoWindowGoogleMapAdapter adapter = new InfoWindowGoogleMapAdapter(this);
            // The adapter is installed before the marker is added and its window shown, so the
            // window opened below is drawn by it.
            mMap.setInfoWindowAdapter(adapter);
            Marker marker = mMap.addMarker(new MarkerOptions()
                                     .position(location)
                                     .title(mInfoWindowData.mLocation.name)
                                     .icon(bitmapDescriptor));
            // The data object travels with the marker as its tag, and showInfoWindow opens the
            // window straight away without a tap.
            marker.setTag(mInfoWindowData);
            marker.showInfoWindow();
            // Animates to the marker's position at zoom level 18, a close street-level view.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 18f));
        }
    }

    /**
     * Rasterises the drawable at twice its intrinsic size, so a drawable 48 by 48 pixels yields a
     * 96 by 96 ARGB bitmap; setBounds must match the bitmap size or the drawing would not fill it.
     */
    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() * 2, drawable.getIntrinsicHeight() * 2, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2, drawable.getIntrinsicHeight() * 2);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);

    }
}
