/*
 * Loads the photos a user has posted and then each photo's location, passing every found location
 * to addLocationCategoryToList, while a loading flag on the binding is shown. The user comes from
 * the arguments or from saved state, and saved state wins. onResume starts the fetch only while
 * the inherited mMapInfoWindowData holds nothing. There are two counted rounds of single-value
 * Firebase reads: one read per key of user.photosPosted, then one per photo that has a locationId.
 * The second round starts only once every read in the first has returned. mBinding is cast to
 * FragmentProfileMapBinding, which matches the fragment_profile_map layout returned by
 * getMapLayout.
 */
package za.co.jalvenex.photoaday.view.fragment.profile.map;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.databinding.FragmentProfileMapBinding;
import za.co.jalvenex.photoaday.model.Location;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.view.fragment.map.BaseMapFragment;

public class ProfileMapFragment extends BaseMapFragment {

    /**
     * Log tag for the database read callbacks.
     */
    public static final String TAG = "ProfileMapFragment";

    //Models
    private User selectedUser;

    //***************************************************************************************
    // Static Methods
    //***************************************************************************************

    public static ProfileMapFragment newInstance(User selectedUser) {
        // The user is stored under "USER_KEY", the key onCreateView reads back from the arguments
        // and from saved state.
        ProfileMapFragment profileMapFragment = new ProfileMapFragment();
        // Create a bundle to pass data to fragment
        Bundle args = new Bundle();
        args.putSerializable("USER_KEY", selectedUser);

        profileMapFragment.setArguments(args);
        return profileMapFragment;
    }

    //***************************************************************************************
    // Lifecycle Methods
    //***************************************************************************************

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        super.onCreateView(inflater, container, savedInstanceState);

        // Arguments are read first, then a non-null "USER_KEY" entry in saved state takes
        // precedence.
        if(getArguments() != null && getArguments().getSerializable("USER_KEY") != null) {
            selectedUser = (User) getArguments().getSerializable("USER_KEY");
        }

        if(savedInstanceState != null && savedInstanceState.getSerializable("USER_KEY") != null) {
            selectedUser = (User) savedInstanceState.getSerializable("USER_KEY");
        }

        // mBinding is set by the super.onCreateView call above, so that call must stay first.
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Nothing is queried again while info-window data is already held; a null or empty list
        // starts a new load.
        if (mMapInfoWindowData == null || mMapInfoWindowData.size() <= 0) {
            attemptGettingUserPhotos(selectedUser);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if(getResources().getBoolean(R.bool.use_leak_canary)) {
            Objects.requireNonNull(PhotoADayApplication.getRefWatcher(getActivity())).watch(this);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    //***************************************************************************************
    // UI & Views
    //***************************************************************************************

    @Override
    public void showLoader() {
        // The flag is written only when it changes, so showing an already shown loader does
        // nothing.
        if (!((FragmentProfileMapBinding) mBinding).getIsLoading()) {
            ((FragmentProfileMapBinding) mBinding).setIsLoading(true);
        }
    }

    @Override
    public void hideLoader() {
        if (((FragmentProfileMapBinding) mBinding).getIsLoading()) {
            ((FragmentProfileMapBinding) mBinding).setIsLoading(false);
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    //***************************************************************************************
    // Interaction Methods
    //***************************************************************************************

    private void attemptGettingUserPhotos(User user) {
        // The loader appears before the empty check, and a user with no posted photos hides it
        // again at once.
        showLoader();

        if(user.photosPosted == null || user.photosPosted.isEmpty()) {
            hideLoader();
            return;
        }

        // Captured locals must be effectively final, so the count of finished reads lives in an
        // AtomicInteger. Both success and cancellation increment it against photosPosted.size().
        // With 3 keys and one cancelled read, the third callback of either kind calls
        // getLocationForPhotos with the 2 photos found.
        AtomicInteger counter = new AtomicInteger(0);
        List<Photo> userPhotos = new ArrayList<>();
        //Grab photos posted by the user
        for(Map.Entry<String, Object> entry : user.photosPosted.entrySet()) {

            //Get Photo from database
            mPhotoReference.child(entry.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    Log.d(TAG, "getPhotosFromDatabase:success " + entry.getKey());

                    counter.getAndIncrement();

                    Photo photo = dataSnapshot.getValue(Photo.class);
                    if (photo != null) {
                        // Duplicates are dropped according to Photo's equals.
                        if (!userPhotos.contains(photo)) {
                            userPhotos.add(photo);
                        }
                    }

                    //Check if we are done
                    if (counter.get() == user.photosPosted.size()) {

                        //Request for locations to render
                        getLocationForPhotos(userPhotos);
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    Log.w(TAG, "getPhotosFromDatabase:failure " + entry.getKey() + databaseError.getMessage());
                    // A failed photo read hides the loader even while other reads are still
                    // pending.
                    hideLoader();

                    if (counter.incrementAndGet() == user.photosPosted.size()) {
                        getLocationForPhotos(userPhotos);
                    }
                }
            });
        }
    }

    private void getLocationForPhotos(List<Photo> userPhotos) {

        // Counts photos with no locationId plus successful location reads, with userPhotos.size()
        // as the target.
        AtomicInteger locationCounter = new AtomicInteger(0);
        //Grab locations for the photos
        for(Photo photo : userPhotos) {

            //If no location attached, then increment counter
            if(photo.locationId == null) {
                // A photo with no location needs no read, so it counts as done right away.
                locationCounter.getAndIncrement();
                continue;
            }

            //Get location from database
            mLocationReference.child(photo.locationId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    Log.d(TAG, "getLocationFromDatabase:success " + photo.locationId);

                    locationCounter.getAndIncrement();

                    Location location = dataSnapshot.getValue(Location.class);
                    if (location != null) {
                        // Receives the selected user, the photo and its location; a missing
                        // location record adds nothing.
                        addLocationCategoryToList(selectedUser, photo, location);
                    }

                    // With 4 photos and one of them lacking a locationId, the loop leaves the
                    // counter at 1, and the third successful read brings it to 4 and hides the
                    // loader.
                    if(locationCounter.get() == userPhotos.size()) {
                        hideLoader();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    Log.w(TAG, "getLocationFromDatabase:failure " + photo.locationId + databaseError.getMessage());
                    // A failed location read hides the loader at once and does not add to the
                    // counter.
                    hideLoader();
                }
            });
        }

        //Done already when no photo needed a location lookup
        if(locationCounter.get() == userPhotos.size()) {
            // This also covers an empty list, for example when every photo read returned null: 0
            // equals 0, so the loader hides.
            hideLoader();
        }
    }

    //***************************************************************************************
    // Application Helpers
    //***************************************************************************************

    @Override
    protected int getMapLayout() {
        // Layout resource for this map; the binding casts above assume it.
        return R.layout.fragment_profile_map;
    }

    //***************************************************************************************
    // Callback Interface
    //***************************************************************************************

    @Override
    public void onRetry() {

    }
}
