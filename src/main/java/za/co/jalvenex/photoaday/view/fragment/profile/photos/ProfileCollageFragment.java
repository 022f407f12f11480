/*
 * Shows one user's photos as a collage of equal square tiles sized to fill the container.
 * newInstance stores the user in the arguments, and onCreateView reads it back. onCreateView also
 * takes any list, rows and loaded flag found in savedInstanceState, binds the adapter to mData and
 * prepares the database reference. When the device is online and photosLoaded is false, onResume
 * and onRetry run one query. Its callback keeps the selected user's photos, sorts them, turns each
 * into a row in mData, refreshes the adapter and sizes the tiles through calculateNoOfColumns and
 * getTileSize.
 */
package za.co.jalvenex.photoaday.view.fragment.profile.photos;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.wdullaer.materialdatetimepicker.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import za.co.jalvenex.photoaday.BaseListAdapter;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.PhotoCollageItemCell;
import za.co.jalvenex.photoaday.adapter.model.SectionPanel;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.core.view.fragment.AbstractFragment;
import za.co.jalvenex.photoaday.databinding.FragmentCollagePhotosBinding;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.util.DateUtil;

public class ProfileCollageFragment extends AbstractFragment {

  public static final String TAG = ProfileCollageFragment.class.getSimpleName();

  /**
   * Set once a query result has been shown, which stops onResume and onRetry from querying again;
   * nothing in this class sets it back to false.
   */
  private Boolean photosLoaded = false;

  private FragmentCollagePhotosBinding mBinding;
  private DatabaseReference mPhotoReference;
  private BaseListAdapter mAdapter;
  /**
   * Rows handed to the adapter; addPhotoGridCards appends to this list without clearing it first.
   */
  private ArrayList<SectionPanel> mData = new ArrayList<>();

  private List<Photo> userPhotos;
  private User selectedUser;

  /**
   * Passes the user through the arguments bundle under USER_KEY so a fragment recreated by the
   * system can still find it in onCreateView.
   */
  public static ProfileCollageFragment newInstance(User selectedUser) {

    ProfileCollageFragment photoGridFragment = new ProfileCollageFragment();

    Bundle args = new Bundle();
    args.putSerializable("USER_KEY", selectedUser);
    photoGridFragment.setArguments(args);

    return photoGridFragment;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    //DataBindingUtil automatically inflates the layout and performs the binding for us.
    mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_collage_photos, container, false);

    // The arguments give the starting user; a user found in savedInstanceState below replaces it
    // because it is read afterwards.
    if (getArguments() != null && getArguments().getSerializable("USER_KEY") != null) {
      selectedUser = (User) getArguments().getSerializable("USER_KEY");
    }

    if (savedInstanceState != null) {
      if (savedInstanceState.getSerializable("STANDARD_PHOTOS") != null) {
        userPhotos = new ArrayList<>();
        userPhotos.addAll((ArrayList<Photo>) savedInstanceState.getSerializable("STANDARD_PHOTOS"));
      }
      if (savedInstanceState.getSerializable("DATA_KEY") != null) {
        mData = new ArrayList<>();
        mData.addAll((ArrayList<SectionPanel>) savedInstanceState.getSerializable("DATA_KEY"));
      }
      if (savedInstanceState.getSerializable("USER_KEY") != null) {
        selectedUser = (User) savedInstanceState.getSerializable("USER_KEY");
      }
      // Defaults to false when the key is absent, so a restored fragment without the flag queries
      // again on resume.
      photosLoaded = savedInstanceState.getBoolean("PHOTOS_LOADED_KEY", false);
    } else {
      mData = new ArrayList<>();
    }

    initView();
    initFirebaseReferences();

    return mBinding.getRoot();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Log Screen
    AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_collage_photos));

    // Skips the query when offline or when results are already shown; onRetry repeats the same
    // check.
    if (isConnected() && !photosLoaded) {
      populateUserPhotos(selectedUser);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (getResources().getBoolean(R.bool.use_leak_canary)) {
      // Refwatch to analyse memory leaks
      Objects.requireNonNull(PhotoADayApplication.getRefWatcher(getActivity())).watch(this);
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {

    super.onSaveInstanceState(savedInstanceState);
  }

  @Override
  public void onRetry() {

    if (isConnected() && !photosLoaded) {
      populateUserPhotos(selectedUser);
    }
  }

  @Override
  public void showLoader() {

    mBinding.setIsLoading(true);
  }

  @Override
  public void hideLoader() {

    mBinding.setIsLoading(false);
  }

  private void initView() {

    // The adapter is built on mData before any query runs, so the list starts empty. The binding's
    // visible flag stays false until a query finds nothing or fails.
    mAdapter = new BaseListAdapter(mData);
    mBinding.profilePhotoListContainer.setHasFixedSize(true);
    mBinding.profilePhotoListContainer.setAdapter(mAdapter);

    mBinding.setVisible(false);
  }

  /**
   * Picks a square tile size in dp that fits every row of mData into the container and applies it
   * as the column width. Width comes from the display metrics and height from the container's
   * current height; both are turned into dp by dividing by density. The column width is the tile
   * size less 2 dp, converted back to pixels. The result is how many whole tiles fit across; for a
   * 360 dp width and 120 dp tiles that is 3.
   */
  public int calculateNoOfColumns(Context context) {

    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    float dpWidth = displayMetrics.widthPixels / displayMetrics.density;

    int widthPixels = displayMetrics.widthPixels;

    System.err.println("*** screen width " + widthPixels);
    System.err.println("*** dpWidth " + dpWidth);

    // getHeight is 0 until the container has been laid out, and a zero height makes getTileSize
    // return 0.
    int heightPixels = mBinding.layoutPhotoListContainer.getHeight();

    float dpHeight = heightPixels / displayMetrics.density;

    System.err.println("*** screen height " + heightPixels);
    System.err.println("*** dpHeight " + dpHeight);
    System.err.println("*** Tiles: " + mData.size());

    int tileDimensions = getTileSize((int) dpWidth, (int) dpHeight, mData.size());

    System.err.println("*** tileDimensions: " + tileDimensions);

    mBinding.profilePhotoListContainer.setColumnWidth(Utils.dpToPx(tileDimensions - 2, getResources()));
    mBinding.profilePhotoListContainer.invalidate();

    int tileSlotsX = (int) (dpWidth / tileDimensions);
    int tileSlotsY = (int) (dpHeight / tileDimensions);

    System.err.println("*** noOfColumns " + tileSlotsX);
    System.err.println("*** noOfRows " + tileSlotsY);

    return tileSlotsX;
  }

  private void initFirebaseReferences() {

    // The reference is built once per instance, so a later onCreateView on the same instance
    // reuses it.
    if (mPhotoReference == null) {
      FirebaseDatabase mDatabase = FirebaseDatabase.getInstance(getString(R.string.str_database_url));

      // Get reference to photos
      mPhotoReference = mDatabase.getReference(getString(R.string.str_fb_ref_photos));
    }
  }

  /**
   * Appends one collage row per photo to mData, in the order given; the adapter sees them only
   * when addAllData is called.
   */
  private void addPhotoGridCards(List<Photo> photos) {

    for (Photo photo : photos) {

      java.util.Calendar mCalendar = java.util.Calendar.getInstance();
      mCalendar.setTime(new Date(photo.getCreatedAtLong()));

      mData.add(SectionPanel.createRow(new PhotoCollageItemCell(photo)));
    }
  }

  /**
   * Queries photos ordered by their created-at child between a fixed start day and end day,
   * widened by DateUtil to the start of the first day and the end of the last. Each returned photo
   * is checked against the same bounds again and kept only if its userId equals the given user's.
   */
  private void populateUserPhotos(User user) {

    showLoader();

    // Get calendar

    java.util.Calendar startDate = java.util.Calendar.getInstance();
    // Only day, month and year are set here; the time of day from getInstance is replaced later by
    // atStartOfDay and atEndOfDay.
    startDate.set(java.util.Calendar.DAY_OF_MONTH, 1);
    startDate.set(java.util.Calendar.MONTH, java.util.Calendar.MAY);
    startDate.set(java.util.Calendar.YEAR, 2018);

    java.util.Calendar endDate = java.util.Calendar.getInstance();
    endDate.set(java.util.Calendar.DAY_OF_MONTH, 31);
    endDate.set(java.util.Calendar.MONTH, java.util.Calendar.DECEMBER);
    endDate.set(java.util.Calendar.YEAR, 2018);

    mPhotoReference
        .orderByChild(getString(R.string.str_fb_ref_created_at))
        .startAt(DateUtil.atStartOfDay(startDate.getTime()).getTime())
        .endAt(DateUtil.atEndOfDay(endDate.getTime()).getTime())
        .addListenerForSingleValueEvent(new ValueEventListener() {

          @Override
          public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

            Log.d(TAG, "getPhotosFromDatabase:success ");

            // With no children, userPhotos is left as it was and the visible flag is set to true,
            // as onCancelled also does.
            if (dataSnapshot.hasChildren()) {

              userPhotos = new ArrayList<>();

              for (DataSnapshot data : dataSnapshot.getChildren()) {

                Photo photo = data.getValue(Photo.class);

                // Photos without a created-at value are dropped here, so addPhotoGridCards never
                // builds a Date from a null.
                if (photo != null && photo.getCreatedAtLong() != null && photo.getCreatedAtLong() >= DateUtil.atStartOfDay(startDate.getTime()).getTime()
                    && photo.getCreatedAtLong() <= DateUtil.atEndOfDay(endDate.getTime()).getTime()) {

                  if (photo.userId.equals(user.userId)) {

                    userPhotos.add(photo);
                  }
                }
              }
            } else if (isAdded()) {
              mBinding.setVisible(true);
            }

            // The result can arrive after the fragment has been detached, so view updates and
            // getContext run only while isAdded is true.
            if (isAdded()) {

              photosLoaded = true;

              hideLoader();
              mAdapter.clear();

              // The list is still null when the query had no children and nothing was restored.
              if (userPhotos == null) {
                userPhotos = new ArrayList<>();
              }

              // Sort by grid by DateTime
              java.util.Collections.sort(userPhotos);

              // Rows are added after Collections.sort, which uses Photo's own compareTo, so the
              // collage follows that order.
              addPhotoGridCards(userPhotos);

              mAdapter.addAllData(mData);
              // Tile size depends on mData.size(), so this has to run after the rows are added.
              calculateNoOfColumns(getContext());

              mAdapter.notifyDataSetChanged();
            }
          }

          @Override
          public void onCancelled(@NonNull DatabaseError databaseError) {

            // On failure photosLoaded stays false, so the next onResume or onRetry queries again.
            Log.w(TAG, "getPhotosFromDatabase:failure " + databaseError.getMessage());

            hideLoader();
            mBinding.setVisible(true);
          }
        });
  }

  /**
   * Finds the largest whole side length whose grid of floor(width / size) by floor(height / size)
   * squares holds at least noOfTiles. It starts from the square root of the area per tile and
   * shrinks by 1 until the grid is big enough. For 360 by 600 with 10 tiles, the area is 216000
   * and each tile gets 21600, so it starts at 146 with a 2 by 4 grid of 8 slots. Sizes down to 121
   * still give 8, and 120 gives 3 by 5 = 15, so it returns 120.
   */
  private int getTileSize(int width, int height, int noOfTiles) {

    int tileSize = 0;

    int totalArea = width * height;

    // Returns 0 when there are no tiles, or when the area is smaller than the tile count, which
    // includes a zero width or height. Past this check the loop stops by size 1 at the latest,
    // since at size 1 the slot count equals the area.
    if (noOfTiles <= 0 || totalArea < noOfTiles) {
      return tileSize;
    }

    int areaPerTile = totalArea / noOfTiles;

    tileSize = (int) Math.sqrt(areaPerTile);

    int tilesY = (int) Math.floor(height / tileSize);
    double tilesX = Math.floor(width / tileSize);
    int noOfSlots = tilesY * (int) tilesX;

    while (noOfSlots < noOfTiles) {
      tileSize--;
      tilesY = (int) Math.floor(height / tileSize);
      tilesX = Math.floor(width / tileSize);
      noOfSlots = tilesY * (int) tilesX;
    }

    return tileSize;
  }
}
