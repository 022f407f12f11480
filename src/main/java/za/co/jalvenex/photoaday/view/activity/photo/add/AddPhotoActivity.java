/*
 * Runs the screen where a user posts a new photo or edits an existing one. The screen is a
 * RecyclerView of section cards (category, photo, caption, location, Facebook and Instagram
 * toggles) held in mData, and the *_POSITION constants fix each card's index, where the code reads
 * it back with a cast. Launch extras choose edit mode and supply the photo, the file path and the
 * image bytes; instance state saves these together with the card list, so onResume can refill the
 * adapter instead of rebuilding it. A location comes through a permission check, the place picker
 * and onActivityResult into mLocation, and the Facebook toggle goes through a login callback. On
 * submit the caption and category are checked, a Photo and an optional Location get database push
 * keys, a map of pending service steps is built, and everything is handed to UploadPhotoActivity
 * before this screen finishes.
 */
package za.co.jalvenex.photoaday.view.activity.photo.add;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

import za.co.jalvenex.photoaday.BaseListAdapter;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.ButtonSectionCell;
import za.co.jalvenex.photoaday.adapter.cell.CaptionSectionCell;
import za.co.jalvenex.photoaday.adapter.cell.CategorySectionCell;
import za.co.jalvenex.photoaday.adapter.cell.FacebookSectionCell;
import za.co.jalvenex.photoaday.adapter.cell.InstagramSectionCell;
import za.co.jalvenex.photoaday.adapter.cell.LocationSectionCell;
import za.co.jalvenex.photoaday.adapter.cell.PhotoSectionCell;
import za.co.jalvenex.photoaday.adapter.listener.BaseItemClickListener;
import za.co.jalvenex.photoaday.adapter.model.SectionPanel;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity;
import za.co.jalvenex.photoaday.databinding.ActivityAddPhotoAltBinding;
import za.co.jalvenex.photoaday.databinding.DiscardChangesSheetBinding;
import za.co.jalvenex.photoaday.databinding.LocationChangesSheetBinding;
import za.co.jalvenex.photoaday.databinding.PhotoSectionCellBinding;
import za.co.jalvenex.photoaday.firebase.rc.RemoteConfig;
import za.co.jalvenex.photoaday.instagram.AuthenticationListener;
import za.co.jalvenex.photoaday.model.Category;
import za.co.jalvenex.photoaday.model.Location;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.ServiceProcesses;
import za.co.jalvenex.photoaday.model.helper.CategoryHelper;
import za.co.jalvenex.photoaday.util.DateUtil;
import za.co.jalvenex.photoaday.util.PackageUtil;

/**
 * Acts as the click listener for the fixed post button and both bottom sheets, the item listener
 * for list cards, and the Instagram authentication listener, so one switch per entry point routes
 * every user action.
 */
public class AddPhotoActivity extends AbstractActivity implements View.OnClickListener, BaseItemClickListener, AuthenticationListener {

    private static String                TAG                              = AddPhotoActivity.class.getSimpleName();

    /**
     * Indices into mData and the adapter. They must match the order in which initSections adds
     * cards (category 0, photo 1, caption 2, location 3, Facebook 4, Instagram 5); reordering the
     * add calls would break every cast that uses these constants.
     */
    private static final int             PHOTO_POSITION                   = 1;
    private static final int             CATEGORY_POSITION                = 0;
    private static final int             CAPTION_POSITION                 = 2;
    private static final int             LOCATION_POSITION                = 3;
    private static final int             FACEBOOK_POSITION                = 4;
    private static final int             INSTAGRAM_POSITION               = 5;

    private static final int             BUTTON_POSITION                  = 6;

    private ActivityAddPhotoAltBinding   mBinding;
    protected RecyclerView.LayoutManager mLayoutManager;
    private BaseListAdapter              mAdapter;

    /**
     * Card models backing the adapter. The list is serialised into instance state and reused by
     * onResume whenever it is non-empty, so user edits held in the cards survive recreation.
     */
    private ArrayList<SectionPanel>      mData;
    /**
     * Photo being edited, taken from the launch extra or from restored state; when adding, it
     * stays null until attemptAddingPhoto creates it on submit.
     */
    private Photo                        mPhoto;
    /**
     * Location picked in the place picker, or loaded from the database for an edited photo; null
     * when the photo has no location.
     */
    private Location                     mLocation;
    /**
     * Id of a stored location the user confirmed for deletion. When set, it takes precedence over
     * mLocation in attemptUpdatingPhoto, in initUpdateServiceProcesses and in the extras sent to
     * the upload screen.
     */
    private String                       mLocationIdToRemove;
    /**
     * Encoded image bytes, either from the launch extra or captured from the photo card in
     * showPhotoUploadScreen while editing.
     */
    private byte[]                       mPhotoData;

    private DatabaseReference            mPhotoReference;
    private DatabaseReference            mLocationReference;
    /**
     * Pending service step ids, each mapped to false. Built by initAddServiceProcesses or
     * initUpdateServiceProcesses and passed to the upload screen.
     */
    private HashMap<Integer, Boolean>    serviceMap;

    private String                       photoPath;
    private boolean                      isEditing;

    private CallbackManager              callbackManager;
    private AccessTokenTracker           accessTokenTracker;
    /**
     * Set when the Instagram switch is tapped; login() checks it and clears it when it turns the
     * Instagram card on.
     */
    private boolean                      attemptInstagramShare            = false;
    /**
     * Set when the Facebook switch starts a login, so the callbacks change the Facebook card only
     * for a login this screen asked for. Saved across recreation because the login flow can
     * outlive the activity instance.
     */
    private boolean                      attemptCheckedLogin              = false;

    /**
     * Last place returned by the place picker in onActivityResult.
     */
    private Place                        currentPlace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, which reads its toolbar, list container and
        // button.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_photo_alt);
        // initView builds the adapter from this empty list; the cards are added later by
        // initSections, which onResume calls.
        mData = new ArrayList<>();

        // Check for edit mode intent extra and set.
        isEditing = getIntent().hasExtra("EDITING_KEY") && getIntent().getBooleanExtra("EDITING_KEY", true);

        if (getIntent().hasExtra("PHOTO_KEY"))
            mPhoto = (Photo) getIntent().getSerializableExtra("PHOTO_KEY");

        if (getIntent() != null && getIntent().getStringExtra("FILE_PATH_KEY") != null)
            photoPath = getIntent().getStringExtra("FILE_PATH_KEY");

        // Bytes supplied up front; when present, showPhotoUploadScreen does not capture the image
        // from the photo card.
        if (getIntent().hasExtra("PHOTO_DATA_KEY"))
            mPhotoData = getIntent().getByteArrayExtra("PHOTO_DATA_KEY");

        // Initialise UI.
        initView();

        // Initialise main reference
        initFirebaseReferences();

        // Registers the login callback and creates accessTokenTracker. onResume and onDestroy use
        // the tracker without a null check, so this call must stay in onCreate.
        initFacebookSharing();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // photoPath and both flags are always written, while the nullable objects are written only
        // when present; for an absent key, onRestoreInstanceState leaves the field as onCreate set
        // it.
        outState.putString("FILE_PATH_KEY", photoPath);
        outState.putBoolean("ATTEMPT_CHECKED_LOGIN_KEY", attemptCheckedLogin);
        outState.putBoolean("EDITING_KEY", isEditing);

        if (mLocation != null)
            outState.putSerializable("LOCATION_KEY", mLocation);

        if (mLocationIdToRemove != null)
            outState.putString("REMOVE_LOCATION_KEY", mLocationIdToRemove);

        if (mPhoto != null)
            outState.putSerializable("PHOTO_KEY", mPhoto);

        // Saving the card list lets onResume repopulate with the user's current edits instead of
        // rebuilding the cards from mPhoto.
        if (mData != null && !mData.isEmpty())
            outState.putSerializable("DATA_KEY", mData);

        if (mPhotoData != null)
            outState.putSerializable("PHOTO_DATA_KEY", mPhotoData);

        if (serviceMap != null)
            outState.putSerializable("SERVICE_MAP_KEY", serviceMap);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate and before onResume, so restored values override the intent extras,
        // and the mData restored here is what onResume shows.
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState.containsKey("ATTEMPT_CHECKED_LOGIN_KEY")) {
            attemptCheckedLogin = savedInstanceState.getBoolean("ATTEMPT_CHECKED_LOGIN_KEY", false);
        }

        if (savedInstanceState.containsKey("EDITING_KEY")) {
            isEditing = savedInstanceState.getBoolean("EDITING_KEY", false);
        }

        if (savedInstanceState.containsKey("FILE_PATH_KEY")) {
            photoPath = savedInstanceState.getString("FILE_PATH_KEY");
        }

        if (savedInstanceState.containsKey("LOCATION_KEY")) {
            mLocation = (Location) savedInstanceState.getSerializable("LOCATION_KEY");
        }

        if (savedInstanceState.containsKey("REMOVE_LOCATION_KEY")) {
            mLocationIdToRemove = savedInstanceState.getString("REMOVE_LOCATION_KEY");
        }

        if (savedInstanceState.containsKey("PHOTO_KEY"))
            mPhoto = (Photo) savedInstanceState.getSerializable("PHOTO_KEY");

        if (savedInstanceState.containsKey("PHOTO_DATA_KEY"))
            mPhotoData = savedInstanceState.getByteArray("PHOTO_DATA_KEY");

        // Unchecked cast that relies on onSaveInstanceState storing an ArrayList of SectionPanel
        // under this key.
        if (savedInstanceState.containsKey("DATA_KEY"))
            mData = (ArrayList<SectionPanel>) savedInstanceState.getSerializable("DATA_KEY");

        if (savedInstanceState.containsKey("SERVICE_MAP_KEY"))
            serviceMap = (HashMap<Integer, Boolean>) savedInstanceState.getSerializable("SERVICE_MAP_KEY");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 10 is the fine-location request and 11 the coarse-location request, both
        // made by checkLocationPermissions.
        if (requestCode == 10) {
            // Only a single granted permission of the expected kind turns the location card on and
            // opens the picker. A denial, or a result of any other shape, turns the card off.
            if (permissions.length == 1 && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ((LocationSectionCell) mData.get(LOCATION_POSITION).getPanel()).isSelected.set(true);
                startGooglePlacePickerActivity();
            } else {
                ((LocationSectionCell) mData.get(LOCATION_POSITION).getPanel()).isSelected.set(false);
            }
        } else if (requestCode == 11) {
            if (permissions.length == 1 && permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ((LocationSectionCell) mData.get(LOCATION_POSITION).getPanel()).isSelected.set(true);
                startGooglePlacePickerActivity();
            } else {
                ((LocationSectionCell) mData.get(LOCATION_POSITION).getPanel()).isSelected.set(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result of any request, the place picker included, goes to the Facebook
        // callback manager. Other results with request code 1 come from the place picker, and all
        // remaining results go to the callback manager as Facebook login results.
        if (resultCode == Activity.RESULT_CANCELED) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else {
            if (requestCode == 1) {
                if (resultCode == Activity.RESULT_OK) {
                    this.currentPlace = PlacePicker.getPlace(this, data);
                    // The place's address is required to be non-null here. saveCurrentLocation
                    // ignores a place without coordinates, which leaves the card unchanged.
                    saveCurrentLocation((String) currentPlace.getName(), Objects.requireNonNull(currentPlace.getAddress()).toString(), currentPlace.getLatLng());
                    AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_add), getString(R.string.str_fb_value_location), (String) currentPlace.getName());

                    // Copies the chosen category onto the location card, as onCategorySelected
                    // does, so a location picked after a category still carries that category.
                    if (((CategorySectionCell) mData.get(CATEGORY_POSITION).getPanel()).selectedCategory != null) {
                        ((LocationSectionCell) mData.get(LOCATION_POSITION).getPanel()).category = ((CategorySectionCell) mData.get(CATEGORY_POSITION).getPanel()).selectedCategory;
                        mAdapter.notifyItemChanged(LOCATION_POSITION);
                    }
                }

            } else {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_add_photo));

        // Starts the tracker created in initFacebookSharing if it is not already running;
        // onDestroy stops it.
        if (!accessTokenTracker.isTracking())
            accessTokenTracker.startTracking();

        // A non-empty list means restored state or an earlier resume, so the adapter is refilled
        // from it. Otherwise the cards are built fresh, which also starts the location lookup for
        // an edited photo.
        if (mData != null && !mData.isEmpty()) {
            populateList();
        } else {
            initSections();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is attached on every start and detached in onStop, so list clicks are not
        // handled while the activity is stopped.
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAdapter.setOnItemClickListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (accessTokenTracker.isTracking())
            accessTokenTracker.stopTracking();

        // LoginManager is a singleton that outlives this activity, so the callback registered in
        // initFacebookSharing is removed here.
        LoginManager.getInstance().unregisterCallback(callbackManager);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the screen directly. It opens the discard sheet, and only that
        // sheet's discard button leads to cancelAddPhoto.
        this.showChangesDialog();
    }

    @Override
    public void onRetry() {
        // Repeats the location lookup using the edited photo's stored location id.
        getPhotoLocation(mPhoto.locationId);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden for every click, sheet buttons included, before the action runs.
        hideKeyboard();
        // Handles the fixed post button and the buttons of both bottom sheets; each sheet button
        // hides its sheet before acting.
        switch (view.getId()) {
            case R.id.add_photo_button:
                onAddPhoto(view);
                break;
            case R.id.button_discard_changes:
                hideBottomSheet();
                cancelAddPhoto();
                break;
            case R.id.button_cancel:
                hideBottomSheet();
                break;
            // Updating the location goes through the permission check again, which ends in the
            // place picker once both permissions are held.
            case R.id.button_update_location:
                hideBottomSheet();
                checkLocationPermissions();
                break;
            case R.id.button_delete_location:
                hideBottomSheet();
                showDeleteLocationWarningDialog();
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // These ids belong to views inside the list cards; position is the adapter index of the
        // card that was clicked.
        switch (v.getId()) {
            case R.id.locationSwitch:
                checkLocationPermissions();
                break;
            case R.id.category_image:
                onCategorySelected((CategorySectionCell) mData.get(position).getPanel());
                break;
            case R.id.remove_location:
                // When editing a photo that already has a stored location, or that got one from
                // the picker, removal goes through the location sheet (update or delete).
                // Otherwise the card is simply switched off and its location cleared.
                if (isEditing) {
                        if (mPhoto.locationId == null && mLocation == null) {
                            ((LocationSectionCell) mData.get(position).getPanel()).isSelected.set(false);
                            ((LocationSectionCell) mData.get(position).getPanel()).location = null;
                            mAdapter.notifyItemChanged(position);
                        } else {
                            showLocationInfoDialog();
                        }

                } else {
                    ((LocationSectionCell) mData.get(position).getPanel()).isSelected.set(false);
                    ((LocationSectionCell) mData.get(position).getPanel()).location = null;
                    mAdapter.notifyItemChanged(position);
                }
                break;
            case R.id.instagramSwitch:
                // Only records the request; login() turns the card on once authentication reports
                // success.
                attemptInstagramShare = true;
                break;
            case R.id.facebookSwitch:
                // The login result comes back through onActivityResult into callbackManager and
                // then to the callback registered in initFacebookSharing.
                attemptCheckedLogin = true;
                LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("public_profile"));
                break;
            case BUTTON_POSITION:
                onAddPhoto(v);
                break;
        }
    }

    private void initView() {
        setSupportActionBar(mBinding.toolbarInclude.toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // isEditing must already be set, because the title and the button label depend on it.
        mBinding.toolbarInclude.setTitle((isEditing) ? getString(R.string.str_lbl_update_photo) : getString(R.string.str_lbl_post_photo));
        mBinding.setCurrentDate(DateUtil.getStandardDateFormattedTimestamp(Calendar.getInstance().getTime().getTime()));
        mLayoutManager = new LinearLayoutManager(this);
        // The adapter starts with the still-empty mData; its contents arrive through populateList.
        mAdapter = new BaseListAdapter(mData);
        mBinding.addPhotoListContainer.setLayoutManager(mLayoutManager);
        mBinding.addPhotoListContainer.setAdapter(mAdapter);
        mBinding.setCell(new ButtonSectionCell(((isEditing) ? getString(R.string.str_button_update_photo) : getString(R.string.str_button_post_photo))));
        // The fixed bottom button submits through onClick and onAddPhoto.
        mBinding.addPhotoButton.setOnClickListener(this);
    }

    private void initSections() {
        // The add order sets each card's index and must match the *_POSITION constants.
        mData = new ArrayList<>();
        addCategorySelectionCard();
        addPhotoCard();
        addCaptionCard();
        addLocationCard();
        addFacebookCard();
        addInstagramCard();
        populateList();
    }

    private void populateList() {
        // Clears and then re-adds every card, so the adapter's contents mirror mData after each
        // call.
        mAdapter.clear();
        mAdapter.addAllData(mData);
        mAdapter.notifyDataSetChanged();
    }

    private void addCategorySelectionCard() {
        // When a photo exists, its stored category id is looked up so the card starts with that
        // category selected.
        mData.add(SectionPanel.createRow((mPhoto != null) ? new CategorySectionCell(CategoryHelper.getCategoryById(mPhoto.categoryId)) : new CategorySectionCell()));
    }

    private void addPhotoCard() {
        PhotoSectionCell photoSectionCell = new PhotoSectionCell();

        // Editing shows the stored file name, while a new post shows the local file path; the
        // editing branch needs mPhoto to be non-null.
        if (isEditing) {
            photoSectionCell.fileName = mPhoto.fileName;
        } else {
            photoSectionCell.photoPath = photoPath;
        }
        mData.add(SectionPanel.createRow(photoSectionCell));
    }

    private void addCaptionCard() {
        mData.add(SectionPanel.createRow((mPhoto != null) ? new CaptionSectionCell(mPhoto.inspiration) : new CaptionSectionCell()));
    }

    private void addLocationCard() {
        // The lookup is asynchronous, so the card is built with whatever mLocation holds now
        // (often null), and the lookup's callback puts the fetched location on the card
        // afterwards.
        if (mPhoto != null && mPhoto.locationId != null) {
            getPhotoLocation(mPhoto.locationId);
            mData.add(SectionPanel.createRow(new LocationSectionCell(new ObservableBoolean(false), CategoryHelper.getCategoryById(mPhoto.categoryId), mLocation, Boolean.valueOf(isEditing))));
        } else {
            mData.add(SectionPanel.createRow(new LocationSectionCell(new ObservableBoolean(false), Boolean.valueOf(isEditing))));
        }
    }

    private void addFacebookCard() {
        // The second argument is true only for a new post on a device where the Facebook app
        // package is installed.
        mData.add(SectionPanel.createRow(new FacebookSectionCell(new ObservableBoolean(false), !isEditing && PackageUtil.verifyPackageExists(this, "com.facebook.katana"))));
    }

    private void addInstagramCard() {
        // Same rule as the Facebook card, checked against the Instagram app package.
        mData.add(SectionPanel.createRow(new InstagramSectionCell(new ObservableBoolean(false), !isEditing && PackageUtil.verifyPackageExists(this, "com.instagram.android"))));
    }

    private void addPostPhotoCard() {
        // Builds a button card whose label follows the same edit-mode choice as initView.
        mData.add(SectionPanel.createRow(new ButtonSectionCell(((isEditing) ? getString(R.string.str_button_update_photo) : getString(R.string.str_button_post_photo)))));
    }

    private void initFirebaseReferences() {
        // Both references point into the database at the configured URL; their push() keys become
        // the photo and location ids.
        mPhotoReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference(getString(R.string.str_fb_ref_photos));
        mLocationReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference(getString(R.string.str_fb_ref_locations));
    }

    /**
     * Mirrors the chosen category onto the location card and redraws only that row.
     */
    private void onCategorySelected(CategorySectionCell cell) {
        ((LocationSectionCell) mData.get(LOCATION_POSITION).getPanel()).category = cell.selectedCategory;
        mAdapter.notifyItemChanged(LOCATION_POSITION);
    }

    private void initAddServiceProcesses() {
        // The map is cleared and reused, so a second submit does not keep steps from the first.
        if (serviceMap != null)
            serviceMap.clear();
        else
            serviceMap = new HashMap<>();

        // Add required processing event.
        serviceMap.put(ServiceProcesses.ADD_PHOTO, false);
        // Every entry starts as false. The location step is added only when a location was picked,
        // and the share steps only when their cards are switched on.
        serviceMap.put(ServiceProcesses.UPDATE_USER_WITH_PHOTO, false);
        if (mLocation != null)
            serviceMap.put(ServiceProcesses.ADD_PHOTO_LOCATION, false);
        serviceMap.put(ServiceProcesses.UPLOAD_PHOTO, false);

        // Check if facebook is required
        if (((FacebookSectionCell) mData.get(FACEBOOK_POSITION).getPanel()).isSelected.get())
            serviceMap.put(ServiceProcesses.UPLOAD_FACEBOOK, false);

        // Check if instagram is required
        if (((InstagramSectionCell) mData.get(INSTAGRAM_POSITION).getPanel()).isSelected.get())
            serviceMap.put(ServiceProcesses.UPLOAD_INSTAGRAM, false);
    }

    private void initUpdateServiceProcesses() {
        if (serviceMap != null)
            serviceMap.clear();
        else
            serviceMap = new HashMap<>();

        // The photo update step is always present. An entry keyed 8 is added when a location id is
        // marked for removal; otherwise the location step is added when mLocation is set, so the
        // two never appear together.
        serviceMap.put(ServiceProcesses.UPDATE_PHOTO, false);
        if (mLocationIdToRemove != null) {
            serviceMap.put(8, false);
        } else {
            if (mLocation != null)
                serviceMap.put(ServiceProcesses.ADD_PHOTO_LOCATION, false);
        }
    }

    private void cancelAddPhoto() {
        Intent resultIntent = new Intent();
        // An edit just cancels. A new post also returns ADD_PHOTO_KEY set to 2 together with the
        // file path.
        if (isEditing) {
            setResult(Activity.RESULT_CANCELED, resultIntent);
        } else {
            resultIntent.putExtra("ADD_PHOTO_KEY", 2);
            resultIntent.putExtra("FILE_PATH_KEY", photoPath);
            setResult(Activity.RESULT_CANCELED, resultIntent);
        }
        finish();
    }

    private void saveCurrentLocation(String name, String address, LatLng latLng) {
        // A place with null coordinates is ignored, so any earlier mLocation and card state stay
        // as they were.
        if (latLng != null) {
            mLocation = new Location();
            mLocation.name = name;
            mLocation.address = address;
            mLocation.longitude = latLng.longitude;
            mLocation.latitude = latLng.latitude;

            ((LocationSectionCell) mData.get(LOCATION_POSITION).getPanel()).isSelected.set(true);
            ((LocationSectionCell) mData.get(LOCATION_POSITION).getPanel()).location = mLocation;

            mAdapter.notifyItemChanged(LOCATION_POSITION);
        }
    }

    /**
     * Fine location is requested first (code 10). Once it is held, coarse location is checked
     * (code 11), and the picker opens only when both are held. Below Android M no request is made
     * here.
     */
    private void checkLocationPermissions() {
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10);
        } else {
            if (!hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
            } else {
                startGooglePlacePickerActivity();
            }
        }
    }

    private void startGooglePlacePickerActivity() {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            // Request code 1 is what onActivityResult matches for the picker result. Play services
            // errors are shown in a popup and logged instead of opening the picker.
            startActivityForResult(builder.build(this), 1);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            showPopupMessage(null, e.getMessage());
            e.printStackTrace();
            Crashlytics.log(e.getMessage());
        }
    }

    public void onAddPhoto(View view) {
        // Nothing happens when validation fails; each failing card has already been scrolled to
        // and marked.
        if (validates()) {
            hideKeyboard();

            if (isEditing) {
                attemptUpdatingPhoto();
            } else {
                attemptAddingPhoto();
            }
        }
    }

    private boolean validates() {
        // Both checks run before the return so that every failing card gets marked, not only the
        // first one.
        validateCaption();
        validateCategory();
        return validateCaption() && validateCategory();
    }

    private boolean validateCaption() {
        // Fails on an empty caption or one longer than the remote caption limit. With a limit of
        // 300, a 301-character caption scrolls to the caption card, sets its validate flag and
        // redraws it.
        if (!TextUtils.isEmpty(getCaption()) && getCaption().length() <= RemoteConfig.INSTANCE.getCaption_limit()) {
            return true;
        } else {
            mBinding.addPhotoListContainer.smoothScrollToPosition(CAPTION_POSITION);
            ((CaptionSectionCell) mData.get(CAPTION_POSITION).getPanel()).validate = true;
            mAdapter.notifyItemChanged(CAPTION_POSITION);
            return false;
        }
    }

    private boolean validateCategory() {
        // Fails when no category is chosen, marking the category card the same way as the caption
        // check.
        if (getSelectedCategory() != null) {
            return true;
        } else {
            mBinding.addPhotoListContainer.smoothScrollToPosition(CATEGORY_POSITION);
            ((CategorySectionCell) mData.get(CATEGORY_POSITION).getPanel()).validate = true;
            mAdapter.notifyItemChanged(CATEGORY_POSITION);
            return false;
        }
    }

    private void showChangesDialog() {
        // Inflated against the content view without attaching it; showBottomSheet takes the root.
        // Both buttons route to onClick.
        DiscardChangesSheetBinding binding = DataBindingUtil.inflate(
                getLayoutInflater(), R.layout.discard_changes_sheet, (ViewGroup) findViewById(android.R.id.content), false);

        binding.buttonDiscardChanges.setOnClickListener(this);
        binding.buttonCancel.setOnClickListener(this);
        binding.executePendingBindings();

        showBottomSheet(binding.getRoot());
    }

    private void showLocationInfoDialog() {

        LocationChangesSheetBinding binding = DataBindingUtil.inflate(
                getLayoutInflater(), R.layout.location_changes_sheet, (ViewGroup) findViewById(android.R.id.content), false);

        // Tints the update button with the colour of the photo's stored category; the category
        // lookup must find a match or requireNonNull throws.
        if (mPhoto != null && mPhoto.categoryId != null)
            binding.buttonUpdateLocation.setTextColor(ContextCompat.getColor(this, Objects.requireNonNull(CategoryHelper.getCategoryById(mPhoto.categoryId)).getColour()));

        binding.buttonUpdateLocation.setOnClickListener(this);
        binding.buttonDeleteLocation.setOnClickListener(this);
        binding.buttonCancel.setOnClickListener(this);
        binding.executePendingBindings();

        showBottomSheet(binding.getRoot());
    }

    private void showDeleteLocationWarningDialog() {
        // Confirming records the stored location id for deletion and clears both mLocation and the
        // card's location. The card's switch state is left unchanged.
        showPopupMessage(null, getString(R.string.str_msg_delete_location),
                getString(R.string.str_button_remove), (dialog, which) -> {
                    dialog.dismiss();
                    mLocationIdToRemove = mPhoto.locationId;
                    mLocation = null;
                    ((LocationSectionCell) mData.get(LOCATION_POSITION).getPanel()).location = null;
                    mAdapter.notifyItemChanged(LOCATION_POSITION);
                },
                getString(R.string.str_button_cancel), (dialog, which) -> dialog.dismiss());
    }

    public String getCaption() {
        // Reads directly from the caption card, so it returns whatever text the card model
        // currently holds.
        return ((CaptionSectionCell) mData.get(CAPTION_POSITION).getPanel()).caption;
    }

    public Category getSelectedCategory() {
        return ((CategorySectionCell) mData.get(CATEGORY_POSITION).getPanel()).selectedCategory;
    }

    /**
     * Packs the photo, mode, service map and share flags into extras for UploadPhotoActivity and
     * then finishes, so back from the upload screen does not return here.
     */
    private void showPhotoUploadScreen() {
        Intent uploadIntent = new Intent(this, UploadPhotoActivity.class);
        Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_from_right, R.anim.fade_out).toBundle();
        uploadIntent.putExtra("PHOTO_KEY", mPhoto);
        uploadIntent.putExtra("EDITING_KEY", isEditing);
        uploadIntent.putExtra("SERVICE_MAP_KEY", serviceMap);
        uploadIntent.putExtra("FACEBOOK_KEY", ((FacebookSectionCell) mData.get(FACEBOOK_POSITION).getPanel()).isSelected.get());
        uploadIntent.putExtra("INSTAGRAM_KEY", ((InstagramSectionCell) mData.get(INSTAGRAM_POSITION).getPanel()).isSelected.get());

        if (photoPath != null)
            uploadIntent.putExtra("FILE_PATH_KEY", photoPath);

        // When editing without bytes, the image is taken from the photo row's current view, which
        // therefore has to be laid out. If the drawable is a BitmapDrawable (or a layer drawable
        // whose last layer is one), it is encoded as WEBP at quality 25.
        if (isEditing && mPhotoData == null) {
            // Capture photo data from the list.
            ViewDataBinding v = DataBindingUtil.findBinding(mLayoutManager.findViewByPosition(PHOTO_POSITION));
            if (v instanceof PhotoSectionCellBinding) {
                PhotoSectionCellBinding photoSectionCellBinding = (PhotoSectionCellBinding) v;

                Drawable drawable = photoSectionCellBinding.photoPost.getImageView().getDrawable();
                // Glide's cross-fade leaves a TransitionDrawable whose last layer holds the picture.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) (drawable instanceof LayerDrawable ? ((LayerDrawable) drawable).getDrawable(((LayerDrawable) drawable).getNumberOfLayers() - 1) : drawable);

                if (bitmapDrawable != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmapDrawable.getBitmap().compress(Bitmap.CompressFormat.WEBP, 25, stream);
                    mPhotoData = stream.toByteArray();

                    uploadIntent.putExtra("PHOTO_DATA_KEY", mPhotoData);
                }
            }
        }

        // A pending deletion wins: in that case the location object itself is not sent.
        if (mLocationIdToRemove != null) {
            uploadIntent.putExtra("REMOVE_LOCATION_KEY", mLocationIdToRemove);
        } else {
            if (mLocation != null)
                uploadIntent.putExtra("LOCATION_KEY", mLocation);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(uploadIntent, bundle);
        } else {
            ActivityCompat.startActivity(this, uploadIntent, bundle);
        }

        // Finishing here removes the form from the back stack once the upload screen has been
        // started.
        finish();
    }

    private void attemptAddingPhoto() {

        // Clean up memory where possible.
        System.gc();

        // push() generates a new unique key on the client without writing any data, so the photo
        // id exists before anything is uploaded.
        String photoKey = mPhotoReference.push().getKey();
        mPhoto = new Photo();
        mPhoto.photoId = photoKey;
        // The file name is built as the string-resource prefix, then the photo id, then the
        // extension.
        mPhoto.fileName = getString(R.string.str_image_prefix) + mPhoto.photoId + getString(R.string.str_image_type_jpg);
        mPhoto.inspiration = getCaption();
        mPhoto.inspirationSearch = getCaption().toLowerCase();
        // Requires a signed-in user; requireNonNull throws if there is none.
        mPhoto.userId = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid();
        mPhoto.categoryId = getSelectedCategory().getCategoryId();

        // The location and the photo point to each other by id, and the location gets its own push
        // key.
        if (mLocation != null) {
            mLocation.locationId = mLocationReference.push().getKey();
            mLocation.photoId = mPhoto.photoId;
            mPhoto.locationId = mLocation.locationId;
        }

        initAddServiceProcesses();
        showPhotoUploadScreen();
    }

    private void attemptUpdatingPhoto() {
        mPhoto.inspiration = getCaption();
        mPhoto.inspirationSearch = getCaption().toLowerCase();
        mPhoto.categoryId = getSelectedCategory().getCategoryId();


        // With a location marked for deletion, the photo drops its location id and mLocation is
        // ignored.
        if (mLocationIdToRemove != null) {
            if (mPhoto.locationId != null) {
                mPhoto.locationId = null;
            }

        } else {
            if (mLocation != null) {
                // A newly picked location on a photo without one gets a fresh key; otherwise the
                // photo's existing location id is reused for it.
                if (mPhoto.locationId == null) {
                    mLocation.locationId = mLocationReference.push().getKey();
                } else {
                    mLocation.locationId = mPhoto.locationId;
                }

                mLocation.photoId = mPhoto.photoId;
                mPhoto.locationId = mLocation.locationId;
            }
        }

        // The service map must be built from the final location state above, because
        // showPhotoUploadScreen sends it as it stands.
        initUpdateServiceProcesses();
        showPhotoUploadScreen();
    }

    private void initFacebookSharing() {
        Log.d(TAG, "Facebook : initFacebookSharing");

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d(TAG, "Facebook login:success");

                        // Right after login the profile may not be loaded yet, so a one-shot
                        // tracker waits for it, stops itself, stores the profile and then turns
                        // the card on.
                        if (Profile.getCurrentProfile() == null) {
                            ProfileTracker mProfileTracker = new ProfileTracker() {
                                @Override
                                protected void onCurrentProfileChanged(
                                        Profile oldProfile,
                                        Profile currentProfile) {
                                    this.stopTracking();
                                    Profile.setCurrentProfile(currentProfile);
                                    if (attemptCheckedLogin) {
                                        ((FacebookSectionCell) mData.get(FACEBOOK_POSITION).getPanel()).isSelected = new ObservableBoolean(true);
                                        mAdapter.notifyItemChanged(FACEBOOK_POSITION);
                                        attemptCheckedLogin = false;
                                    }
                                }
                            };
                            mProfileTracker.startTracking();
                        } else {
                            Profile profile = Profile.getCurrentProfile();
                            Log.v("facebook - profile", Objects.requireNonNull(profile).getFirstName());
                            if (attemptCheckedLogin) {
                                ((FacebookSectionCell) mData.get(FACEBOOK_POSITION).getPanel()).isSelected = new ObservableBoolean(true);
                                mAdapter.notifyItemChanged(FACEBOOK_POSITION);
                                attemptCheckedLogin = false;
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.w(TAG, "Facebook login:cancelled");
                        // Only a login started from the switch turns the card back off.
                        if (attemptCheckedLogin) {
                            ((FacebookSectionCell) mData.get(FACEBOOK_POSITION).getPanel()).isSelected = new ObservableBoolean(false);
                            mAdapter.notifyItemChanged(FACEBOOK_POSITION);
                        }
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.w(TAG, "Facebook login:failure " + error.getMessage());
                        // In both branches, an authorisation error while a token exists logs out.
                        // After that, a login started from the switch turns the card off, and the
                        // error message is always shown.
                        if (attemptCheckedLogin) {
                            if (error instanceof FacebookAuthorizationException) {
                                if (AccessToken.getCurrentAccessToken() != null) {
                                    LoginManager.getInstance().logOut();
                                }
                            }
                        } else {
                            if (error instanceof FacebookAuthorizationException) {
                                if (AccessToken.getCurrentAccessToken() != null) {
                                    LoginManager.getInstance().logOut();
                                }
                            }
                        }
                        if (attemptCheckedLogin) {
                            ((FacebookSectionCell) mData.get(FACEBOOK_POSITION).getPanel()).isSelected = new ObservableBoolean(false);
                            mAdapter.notifyItemChanged(FACEBOOK_POSITION);
                        }
                        showNotificationMessage(error.getMessage());
                    }
                }
        );

        // Logs out when one non-null token is replaced by a different non-null token. A first
        // login (old token null) or a logout (new token null) is ignored.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                System.err.println("*** AccessTokenTracker -> onCurrentAccessTokenChanged");
                if (oldAccessToken != null && currentAccessToken != null) {
                    if (!oldAccessToken.equals(currentAccessToken)) {
                        if (AccessToken.getCurrentAccessToken() != null)
                            LoginManager.getInstance().logOut();
                    }
                }
            }
        };
    }

    private void getPhotoLocation(String locationId) {
        // Does nothing when offline; otherwise the location is read once. The mData check guards
        // against the callback arriving when no cards exist, and failures are only logged.
        if (isConnected()) {
            mLocationReference.child(locationId)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            Log.d(TAG, "getPhotoLocation:success");
                            Location location = dataSnapshot.getValue(Location.class);

                            if (location != null) {
                                // Save the photo location to be used by the update service.
                                mLocation = location;

                                // Check if the photo data list is still present.
                                if (mData != null && !mData.isEmpty()) {
                                    ((LocationSectionCell) mData.get(LOCATION_POSITION).getPanel()).location = mLocation;
                                    mAdapter.notifyItemChanged(LOCATION_POSITION);
                                }
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            Log.w(TAG, "getPhotoLocation:failure");
                        }
                    });
        }
    }

    public void login() {
        // Called on Instagram authentication success. It turns the Instagram card on only if the
        // switch started the flow, then clears the flag so a later authentication does not repeat
        // it.
        if (attemptInstagramShare) {
            ((InstagramSectionCell) mData.get(INSTAGRAM_POSITION).getPanel()).isSelected = new ObservableBoolean(true);
            mAdapter.notifyItemChanged(INSTAGRAM_POSITION);
            attemptInstagramShare = false;
        }
    }

    public void logout() {

    }

    private class RequestInstagramAPI extends AsyncTask<Void, String, String> {
        @Override
        protected String doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);
        }
    }

    private void getUserInfoByAccessToken(String token) {
        RequestInstagramAPI requestUserDetailsTask = new RequestInstagramAPI();
        requestUserDetailsTask.execute();
    }

    @Override
    public void onTokenReceived(String auth_token) {

    }

    @Override
    public void showLoader() {

    }

    @Override
    public void hideLoader() {

    }
}
