/*
 * Shows one user's photos in a three-column grid grouped under month headers, and opens a photo in
 * ViewPhotoActivity when it is tapped. onCreateView reads the user from the arguments, restores
 * what it finds in savedInstanceState, sets up the grid, adapter and database reference, and fixes
 * a 250 by 250 preload size. When the device is online and photosLoaded is false, onResume and
 * onRetry read each photo id in the user's photosPosted map with its own one-time read. Only after
 * every read has succeeded or failed are the photos sorted, turned into headers and rows in mData,
 * and handed to the adapter. The item click listener is attached in onStart and removed in onStop.
 */
package za.co.jalvenex.photoaday.view.fragment.profile.photos;

import android.app.ActivityOptions;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.FixedPreloadSizeProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import za.co.jalvenex.photoaday.BaseListAdapter;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.PhotoGridItemCell;
import za.co.jalvenex.photoaday.adapter.listener.BaseItemClickListener;
import za.co.jalvenex.photoaday.adapter.model.SectionPanel;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.core.view.fragment.AbstractFragment;
import za.co.jalvenex.photoaday.databinding.FragmentProfilePhotosBinding;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.util.DateUtil;
import za.co.jalvenex.photoaday.util.GlideApp;
import za.co.jalvenex.photoaday.util.glide.PhotoPreloadModelProvider;
import za.co.jalvenex.photoaday.view.activity.image.view.ViewPhotoActivity;

public class ProfilePhotosFragment extends AbstractFragment implements BaseItemClickListener {

  public static final String TAG = ProfilePhotosFragment.class.getSimpleName();

  /**
   * Set once a full set of reads has been shown; while it is true, onResume and onRetry do not
   * fetch again.
   */
  private Boolean photosLoaded = false;

  private FragmentProfilePhotosBinding mBinding;
  private DatabaseReference mPhotoReference;
  private BaseListAdapter mAdapter;
  /**
   * Headers and photo rows in display order; the positions passed to onItemClick index into this
   * list.
   */
  private ArrayList<SectionPanel> mData;

  private List<Photo> userPhotos;
  private User selectedUser;

  /**
   * Created on the first call to addPhotoGridCards and reused after that, so the photo list and
   * preload count given at that time stay in place.
   */
  private RecyclerViewPreloader preloader;
  private PhotoPreloadModelProvider modelProvider;
  /**
   * Set in onCreateView, before any read can finish, because the preloader built in
   * addPhotoGridCards needs it.
   */
  private ListPreloader.PreloadSizeProvider sizeProvider;

  public static ProfilePhotosFragment newInstance(User selectedUser) {

    ProfilePhotosFragment photoGridFragment = new ProfilePhotosFragment();

    Bundle args = new Bundle();
    args.putSerializable("USER_KEY", selectedUser);
    photoGridFragment.setArguments(args);

    return photoGridFragment;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    //DataBindingUtil automatically inflates the layout and performs the binding for us.
    mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile_photos, container, false);

    if (getArguments() != null && getArguments().getSerializable("USER_KEY") != null) {
      selectedUser = (User) getArguments().getSerializable("USER_KEY");
    }

    if (savedInstanceState != null) {
      if (savedInstanceState.getSerializable("STANDARD_PHOTOS") != null) {
        userPhotos = new ArrayList<>();
        userPhotos.addAll((ArrayList<Photo>) savedInstanceState.getSerializable("STANDARD_PHOTOS"));
      }
      if (savedInstanceState.getSerializable("STANDARD_PHOTOS") != null) {
        mData = new ArrayList<>();
        mData.addAll((ArrayList<SectionPanel>) savedInstanceState.getSerializable("DATA_KEY"));
      }
      if (savedInstanceState.getSerializable("USER_KEY") != null) {
        selectedUser = (User) savedInstanceState.getSerializable("USER_KEY");
      }
      photosLoaded = savedInstanceState.getBoolean("PHOTOS_LOADED_KEY", false);
    } else {
      mData = new ArrayList<>();
    }

    initView();
    initFirebaseReferences();

    // Matches the 250 by 250 size given to PhotoPreloadModelProvider, so both request images at
    // the same dimensions.
    sizeProvider = new FixedPreloadSizeProvider<>(250, 250);

    return mBinding.getRoot();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Log Screen
    AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_profile_photos));

    if (isConnected() && !photosLoaded) {
      populateUserPhotos(selectedUser);
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    // Clicks reach onItemClick only while the fragment is started, because onStop removes the
    // listener again.
    if (mAdapter != null) {
      // Set listener
      mAdapter.setOnItemClickListener(this);
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    mAdapter.setOnItemClickListener(null);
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

  /**
   * Looks up the tapped position in mData, which lines up with the adapter's rows because the
   * adapter is cleared and refilled from mData. Header rows are ignored.
   */
  @Override
  public void onItemClick(View view, int position) {

    // Get the raw object
    Object object = mData.get(position).getPanel();

    // Only photo cells open the viewer
    if (object instanceof PhotoGridItemCell) {
      Photo photo = ((PhotoGridItemCell) object).photo;

      // Open the image view
      showImageViewActivity(photo);
    }
  }

  private void initView() {

    // Three photo cells per row; header rows take all three spans.
    int spanCount = 3;

    GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), spanCount);

    // Everything other than a photo cell (e.g. month headers) spans the full row
    mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      // Returns the full span count for any row whose view type is not the photo_grid_item layout,
      // so each header sits alone on its row. mAdapter is read only at layout time, after it has
      // been assigned below.
      @Override
      public int getSpanSize(int position) {

        int viewType = mAdapter.getItemViewType(position);

        if (viewType != R.layout.photo_grid_item) {
          return mLayoutManager.getSpanCount();

        } else
          return 1;
      }
    });

    // The adapter wraps mData from the start; the visible flag stays false until a load ends with
    // no photos or with every read failing.
    mAdapter = new BaseListAdapter(mData);
    mBinding.profilePhotoListContainer.setHasFixedSize(true);
    mBinding.profilePhotoListContainer.setLayoutManager(mLayoutManager);
    mBinding.profilePhotoListContainer.setAdapter(mAdapter);

    mBinding.setVisible(false);
  }

  private void initFirebaseReferences() {

    if (mPhotoReference == null) {
      FirebaseDatabase mDatabase = FirebaseDatabase.getInstance(getString(R.string.str_database_url));

      // Get reference to photos
      mPhotoReference = mDatabase.getReference(getString(R.string.str_fb_ref_photos));
    }
  }

  /**
   * Appends rows to mData and adds a month header whenever a photo's month or year differs from
   * the one before it. Months come from Calendar.MONTH, which counts from 0, and DateUtil turns
   * them into names. For photos in months 0, 0 and 1 of one year the result is header, row, row,
   * header, row. A month that comes back after another month gets a second header.
   */
  private void addPhotoGridCards(List<Photo> photos) {

    int previousMonth = -1;
    int previousYear = -1;

    for (Photo photo : photos) {

      java.util.Calendar mCalendar = java.util.Calendar.getInstance();
      mCalendar.setTime(new Date(photo.getCreatedAtLong()));

      // The preloader is set up on the first photo only, with the whole list and its size as the
      // preload limit. Existing scroll listeners are removed first, so it is the only one
      // attached.
      if (preloader == null) {

        mBinding.profilePhotoListContainer.clearOnScrollListeners();

        modelProvider = new PhotoPreloadModelProvider(PhotoADayApplication.getAppContext(), photos,
            FirebaseStorage.getInstance(PhotoADayApplication.getAppContext().getString(R.string.str_storage_bucket))
                .getReference()
                .child(PhotoADayApplication.getAppContext().getString(R.string.str_fb_ref_photos)),
            1, 250, 250);

        preloader = new RecyclerViewPreloader<>(GlideApp.with(PhotoADayApplication.getAppContext()),
            modelProvider, sizeProvider, photos.size());

        mBinding.profilePhotoListContainer.addOnScrollListener(preloader);
      }

      // A previousMonth of -1 marks the first photo, which always gets a header.
      if (previousMonth == -1) {

        previousMonth = mCalendar.get(java.util.Calendar.MONTH);
        previousYear = mCalendar.get(java.util.Calendar.YEAR);

        // Add header
        mData.add(SectionPanel.createSection(DateUtil.getMonthNameForInt(mCalendar.get(java.util.Calendar.MONTH)) + " " + mCalendar.get(java.util.Calendar.YEAR)));

      } else if (previousMonth != mCalendar.get(java.util.Calendar.MONTH)
          || previousYear != mCalendar.get(java.util.Calendar.YEAR)) {

        previousMonth = mCalendar.get(java.util.Calendar.MONTH);
        previousYear = mCalendar.get(java.util.Calendar.YEAR);

        // Add header
        mData.add(SectionPanel.createSection(DateUtil.getMonthNameForInt(mCalendar.get(java.util.Calendar.MONTH)) + " " + mCalendar.get(java.util.Calendar.YEAR)));
      }

      mData.add(SectionPanel.createRow(new PhotoGridItemCell(photo)));
    }
  }

  /**
   * Logs a select event with the photo id, then starts ViewPhotoActivity with the photo under
   * PHOTO_KEY, sliding in from the right while this screen fades. Lollipop and newer use the
   * framework ActivityOptions; older versions use the support library's compat classes with the
   * same animations.
   */
  public void showImageViewActivity(Photo photo) {

    // Log Event
    AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_view), getString(R.string.str_fb_value_photo), photo.photoId);

    Intent intent = new Intent(getActivity(), ViewPhotoActivity.class);
    intent.putExtra("PHOTO_KEY", photo);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

      startActivity(intent,
          ActivityOptions
              .makeCustomAnimation(Objects.requireNonNull(getActivity()),
                  R.anim.slide_in_from_right, R.anim.fade_out).toBundle());
    } else {

      // Create the fade animation to the new activity
      ActivityOptionsCompat options = ActivityOptionsCompat
          .makeCustomAnimation(Objects.requireNonNull(getActivity()),
              R.anim.slide_in_from_right, R.anim.fade_out);

      ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
    }
  }

  private void populateUserPhotos(User user) {

    showLoader();

    // A user with no posted photos skips the network and sets the visible flag straight away in
    // the else branch.
    if (user.photosPosted != null && !user.photosPosted.isEmpty()) {

      // A one-element array lets the anonymous listeners share a count. Each read adds 1 whether
      // it succeeds or fails, and the callback that brings the count to the map size builds the
      // grid. With three ids and one failure, whichever of the three callbacks arrives last does
      // the work.
      final int[] completed = {0};

      // Only the keys of photosPosted are used, each read as a child id under the photos
      // reference.
      for (final Map.Entry entry : user.photosPosted.entrySet()) {

        mPhotoReference
            .child((String) entry.getKey())
            .addListenerForSingleValueEvent(new ValueEventListener() {

              @Override
              public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                Log.d(TAG, "getPhotosFromDatabase:success " + (String) entry.getKey());

                Photo photo = dataSnapshot.getValue(Photo.class);

                if (photo != null) {

                  if (userPhotos == null) {
                    userPhotos = new ArrayList<>();
                  }

                  // Relies on Photo's equals to avoid adding the same photo twice.
                  if (!userPhotos.contains(photo)) {
                    userPhotos.add(photo);
                  }
                }

                completed[0]++;

                // All reads are back, but the build still waits for isAdded, since callbacks can
                // arrive after the fragment is detached.
                if (completed[0] == user.photosPosted.size()) {

                  if (isAdded()) {

                    photosLoaded = true;

                    hideLoader();

                    // Sort by grid by DateTime
                    java.util.Collections.sort(userPhotos);

                    addPhotoGridCards(userPhotos);

                    // The adapter is cleared and refilled from mData before notifyDataSetChanged
                    // redraws the list.
                    mAdapter.clear();
                    mAdapter.addAllData(mData);

                    mAdapter.notifyDataSetChanged();
                  }
                }
              }

              @Override
              public void onCancelled(@NonNull DatabaseError databaseError) {

                Log.w(TAG, "getPhotosFromDatabase:failure " + (String) entry.getKey() + databaseError.getMessage());

                completed[0]++;

                // A failure can be the last read to finish, so it runs the same build step as
                // onDataChange when at least one photo was read.
                if (completed[0] == user.photosPosted.size() && isAdded()) {

                  hideLoader();

                  // If every read failed, the list was never created; photosLoaded stays false so
                  // onResume or onRetry can try again.
                  if (userPhotos == null) {
                    mBinding.setVisible(true);
                    return;
                  }

                  photosLoaded = true;

                  // Sort by grid by DateTime
                  java.util.Collections.sort(userPhotos);

                  addPhotoGridCards(userPhotos);

                  mAdapter.clear();
                  mAdapter.addAllData(mData);

                  mAdapter.notifyDataSetChanged();
                }
              }
            });
      }
    } else {
      hideLoader();
      mBinding.setVisible(true);
    }
  }
}
