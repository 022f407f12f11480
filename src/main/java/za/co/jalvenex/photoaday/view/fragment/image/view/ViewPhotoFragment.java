/*
 * Shows one photo post with its owner, rating and location, and lets the signed-in user like or
 * unlike it. Data arrives either as fragment arguments or from Firebase Realtime Database
 * listeners, which are attached in onStart, detached in onStop, and push what they read into the
 * data binding. A like runs as a chain of asynchronous writes: the like record, then a transaction
 * on the photo, then the user record, then the user's dated statistics. An unlike removes the same
 * pieces in the same order. Each step records its success in serviceMap, and a failing step calls
 * a handler that reverts the earlier steps in reverse order.
 */
package za.co.jalvenex.photoaday.view.fragment.image.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.core.view.fragment.AbstractFragment;
import za.co.jalvenex.photoaday.databinding.FragmentViewPhotoBinding;
import za.co.jalvenex.photoaday.firebase.rc.RemoteConfig;
import za.co.jalvenex.photoaday.model.DateStats;
import za.co.jalvenex.photoaday.model.Location;
import za.co.jalvenex.photoaday.model.MonthlyStats;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.PhotoRating;
import za.co.jalvenex.photoaday.model.ServiceProcesses;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.model.UserLike;
import za.co.jalvenex.photoaday.model.UserStats;
import za.co.jalvenex.photoaday.model.WeeklyStats;
import za.co.jalvenex.photoaday.model.YearlyStats;
import za.co.jalvenex.photoaday.model.helper.CategoryHelper;
import za.co.jalvenex.photoaday.util.DateUtil;
import za.co.jalvenex.photoaday.util.ImageUtil;
import za.co.jalvenex.photoaday.util.ViewUtil;
import za.co.jalvenex.photoaday.view.activity.map.MapActivity;
import za.co.jalvenex.photoaday.view.activity.profile.ViewProfileActivity;

/**
 * The lifecycle order matters here. onCreateView builds the references and listeners, onStart
 * attaches them, and onStop detaches them. The like and unlike chains then run from database
 * callbacks, which may arrive at any later point.
 */
public class ViewPhotoFragment extends AbstractFragment {

    public static final String TAG = "ViewPhotoFragment";
    /**
     * Both interpolators are shared by every heart animation. The overshoot interpolator, with
     * tension 4, makes the scale-up pass full size before it settles back.
     */
    private static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);
    /**
     * Most steps key their reads on this photo's userId, locationId, ratingId or photoId. The like
     * and unlike paths replace it with the committed copy returned by the database.
     */
    private Photo mPhoto;
    /**
     * Each of these three may come from the arguments, the saved state or a database listener. A
     * non-null value at onStart stops that value from being fetched again.
     */
    private User mUser;
    private PhotoRating mPhotoRating;
    private Location mLocation;
    /**
     * These child references all sit under the configured database URL and are created in
     * initFirebaseReferences. They stay null until onCreateView has run.
     */
    private DatabaseReference mUserReference;
    private DatabaseReference mPhotoRatingReference;
    /**
     * The rating listener is attached with a single-value read, so it fires once per onStart. The
     * user and location listeners, by contrast, stay attached and fire on every change.
     */
    private ValueEventListener mPhotoRatingValueListener;
    private DatabaseReference mPhotoReference;
    private DatabaseReference mLocationReference;
    private ValueEventListener mUserValueListener;
    private ValueEventListener mLocationValueListener;
    /**
     * This one-shot listener is used only by the unlike path. It finds the current user's like of
     * this photo, starts the unlike chain and then detaches itself.
     */
    private ChildEventListener mPhotoLikeEventListener;
    /**
     * This long-lived listener watches the current user's like records and drives the heart's
     * liked state. It is attached in onStart and removed in onStop.
     */
    private ChildEventListener mPhotoLikeListener;
    private DatabaseReference mLikeReference;
    private DatabaseReference mUserStatsReference;
    private FragmentViewPhotoBinding mBinding;
    /**
     * Holds one success flag per step of the current like or unlike chain, keyed by
     * ServiceProcesses constants. Both chains share it, and each chain clears and re-seeds it when
     * it starts.
     */
    private SparseBooleanArray serviceMap;

    /**
     * Pre-seeds all four models, so onStart skips the user, rating and location fetches.
     * putSerializable requires each model type to be Serializable.
     */
    public static ViewPhotoFragment newInstance(Photo photo, User user, PhotoRating photoRating, Location location) {
        Bundle args = new Bundle();
        ViewPhotoFragment fragment = new ViewPhotoFragment();
        args.putSerializable("PHOTO_KEY", photo);
        args.putSerializable("USER_KEY", user);
        args.putSerializable("RATING_KEY", photoRating);
        args.putSerializable("LOCATION_KEY", location);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes only the photo. The owner, location and rating are then read in onStart, keyed by the
     * ids stored on the photo.
     */
    public static ViewPhotoFragment newInstance(Photo photo) {
        Bundle args = new Bundle();
        ViewPhotoFragment fragment = new ViewPhotoFragment();
        args.putSerializable("PHOTO_KEY", photo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container. The fragment manager adds
        // the returned root view itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_view_photo, container, false);
        if (getArguments() != null) {
            if (getArguments().containsKey("PHOTO_KEY")) {
                mPhoto = (Photo) getArguments().getSerializable("PHOTO_KEY");
            }
            if (getArguments().containsKey("USER_KEY")) {
                mUser = (User) getArguments().getSerializable("USER_KEY");
            }
            if (getArguments().containsKey("RATING_KEY")) {
                mPhotoRating = (PhotoRating) getArguments().getSerializable("RATING_KEY");
            }
            if (getArguments().containsKey("LOCATION_KEY")) {
                mLocation = (Location) getArguments().getSerializable("LOCATION_KEY");
            }
        }
        // Saved state is read after the arguments, so on recreation it overrides them. This keeps
        // models that were fetched after creation and saved in onSaveInstanceState.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("PHOTO_KEY")) {
                mPhoto = (Photo) savedInstanceState.getSerializable("PHOTO_KEY");
            }
            if (savedInstanceState.containsKey("USER_KEY")) {
                mUser = (User) savedInstanceState.getSerializable("USER_KEY");
            }
            if (savedInstanceState.containsKey("RATING_KEY")) {
                mPhotoRating = (PhotoRating) savedInstanceState.getSerializable("RATING_KEY");
            }
            if (savedInstanceState.containsKey("LOCATION_KEY")) {
                mLocation = (Location) savedInstanceState.getSerializable("LOCATION_KEY");
            }
        }
        // initView only binds the models and registers click handlers; those handlers use
        // mLikeReference later, when tapped. The references and listeners built next must exist
        // before onStart attaches them.
        initView();
        initFirebaseReferences();
        setupUserValueListener();
        setupPhotoRatingsValueListener();
        setupPhotoLocationValueListener();
        setupPhotoLikeEventListener();
        setupPhotoLikeListener();
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a like or unlike chain left partly done can be handled from its
        // first unfinished step.
        checkUnfinishedService();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each fetch runs only for a value that was not supplied. The user and location listeners
        // stay attached, while the rating is read once.
        if (mPhoto != null) {
            if (mUser == null && mUserValueListener != null) {
                // Note that userId is not checked for null here, unlike locationId and ratingId
                // below.
                mUserReference.child(mPhoto.userId).addValueEventListener(mUserValueListener);
            }
            if (mLocation == null && mLocationValueListener != null && mPhoto.locationId != null) {
                mLocationReference.child(mPhoto.locationId).addValueEventListener(mLocationValueListener);
            }
            if (mPhotoRating == null && mPhotoRatingValueListener != null && mPhoto.ratingId != null) {
                mPhotoRatingReference.child(mPhoto.ratingId).addListenerForSingleValueEvent(mPhotoRatingValueListener);
            }
        }
        // startAt the uid and endAt the uid plus a high code point together form a prefix range on
        // the user id. Each existing like record in that range is then delivered to
        // mPhotoLikeListener.onChildAdded, which sets the initial liked state.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            mLikeReference.orderByChild(getString(R.string.str_fb_ref_user_id))
                    .startAt(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                    .endAt(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid() + "\uf8ff")
                    .addChildEventListener(mPhotoLikeListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors the attach calls in onStart, using the same child paths and guards, so listeners
        // are not left running while the fragment is stopped.
        if (mUserValueListener != null && mPhoto != null) {
            mUserReference.child(mPhoto.userId).removeEventListener(mUserValueListener);
        }
        if (mLocationValueListener != null && mPhoto != null && mPhoto.locationId != null) {
            mLocationReference.child(mPhoto.locationId).removeEventListener(mLocationValueListener);
        }
        if (mPhotoLikeEventListener != null) {
            mLikeReference.removeEventListener(mPhotoLikeEventListener);
        }
        if (mPhotoLikeListener != null) {
            mLikeReference.removeEventListener(mPhotoLikeListener);
        }
        if (mPhotoRatingValueListener != null && mPhoto != null && mPhoto.ratingId != null) {
            mPhotoRatingReference.child(mPhoto.ratingId).removeEventListener(mPhotoRatingValueListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registers the fragment with the application's LeakCanary ref watcher only when the
        // use_leak_canary resource flag is true.
        if (getResources().getBoolean(R.bool.use_leak_canary)) {
            Objects.requireNonNull(PhotoADayApplication.getRefWatcher(getActivity())).watch(this);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null models are written. The matching containsKey checks in onCreateView then
        // leave any missing value at its argument or default.
        if (mPhoto != null) {
            outState.putSerializable("PHOTO_KEY", mPhoto);
        }
        if (mUser != null) {
            outState.putSerializable("USER_KEY", mUser);
        }
        if (mPhotoRating != null) {
            outState.putSerializable("RATING_KEY", mPhotoRating);
        }
        if (mLocation != null) {
            outState.putSerializable("LOCATION_KEY", mLocation);
        }
    }

    @Override
    public void onRetry() {
        // A retry runs the same unfinished-step check as onResume.
        checkUnfinishedService();
    }

    public void onPhotoLiked(String photoId) {
        // getString needs the fragment attached to a context. The isAdded guard skips analytics
        // when the chain's callback arrives after the fragment has been detached.
        if (isAdded()) {
            AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_like), getString(R.string.str_fb_value_photo), photoId);
        }
    }

    public void onPhotoUnliked(String photoId) {
        // This is called at the end of a successful unlike chain and carries the same attachment
        // guard as onPhotoLiked.
        if (isAdded()) {
            AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_unlike), getString(R.string.str_fb_value_photo), photoId);
        }
    }

    /**
     * Initialises the view for user interaction
     */
    private void initView() {
        // Each model is bound only if present. Values fetched later are bound by their listeners
        // instead.
        if (mPhoto != null) {
            mBinding.setPhoto(mPhoto);
        }
        if (mUser != null) {
            mBinding.setUser(mUser);
        }
        if (mPhotoRating != null) {
            mBinding.setPhotoRating(mPhotoRating);
        }
        // The location button is tinted with the photo category's colour and opens the map.
        // Without a location it is hidden and its click handler is cleared.
        if (mLocation != null) {
            if (mPhoto != null) {
                // requireNonNull throws if categoryId maps to no known category.
                ViewUtil.setColourFilter(mBinding.location, Objects.requireNonNull(CategoryHelper.getCategoryById(mPhoto.categoryId)).getColour());
            }
            // The drawable currently in the photo view is read at click time, so the map receives
            // whatever image has loaded by then.
            mBinding.location.setOnClickListener(view -> startMapViewActivity(mUser, mPhoto.getCreatedAtLong(), mLocation, mPhoto.categoryId, ((BitmapDrawable) mBinding.photoPost.getImageView().getDrawable())));
        } else {
            mBinding.location.setVisibility(View.GONE);
            mBinding.location.setOnClickListener(null);
        }
        // The image and heart are set up only when the photo has a creation time, because the
        // validity check below depends on it.
        if (mPhoto != null && mPhoto.getCreatedAtLong() != null) {
            if (mPhoto.fileName != null && !mPhoto.fileName.isEmpty()) {
                // post queues the runnable on the view's message queue. If the view is not yet
                // attached, it runs once the view is attached, so the load starts against a view
                // that is in place.
                mBinding.photoPost.post(new Runnable() {
                    @Override
                    public void run() {
                        Long updatedAtLong = mPhoto.getUpdatedAtLong();
                        // When the photo has no update time, the current time is passed to the
                        // image options instead.
                        if (updatedAtLong == null) {
                            updatedAtLong = new Date().getTime();
                        }
                        ImageUtil.loadPhotoImage(mPhoto.fileName, mBinding.photoPost, ImageUtil.getStandardOptions(R.drawable.ic_photo_placeholder, updatedAtLong,
                                ImageUtil.getPhotoSizeByImageType(2)), 2, false);
                    }
                });
            } else {
                // With no file name there is nothing to load, so the loading state is turned off
                // and the placeholder is shown.
                mBinding.photoPost.loadingImage(false);
                mBinding.photoPost.getImageView().setImageResource(R.drawable.ic_photo_placeholder);
            }
            // Liking is allowed only for recent posts. For example, with a photo_validity of 7 on
            // the 10th, the cutoff is the start of the 3rd. A photo from the 4th shows the heart,
            // while one from the 3rd or earlier hides it.
            Calendar oldDateCalendar = Calendar.getInstance();
            oldDateCalendar.add(Calendar.DATE, -RemoteConfig.INSTANCE.getPhoto_validity());
            Calendar postDateCalendar = Calendar.getInstance();
            postDateCalendar.setTime(new Date(mPhoto.getCreatedAtLong()));
            // Both dates are truncated to the start of their day, so the time of day never decides
            // the result. A post on the cutoff day itself is excluded because after is strict.
            if (DateUtil.atStartOfDay(postDateCalendar.getTime()).after(DateUtil.atStartOfDay(oldDateCalendar.getTime()))) {
                mBinding.heart.setVisibility(View.VISIBLE);
                mBinding.heart.setOnClickListener(view -> {
                    // When the heart is already liked, the unlike path attaches the one-shot
                    // listener to find this user's like record for the photo. Its onChildAdded
                    // starts the unlike chain and then removes the listener.
                    if (mBinding.getLiked() != null && mBinding.getLiked()) {
                        mLikeReference.orderByChild(getString(R.string.str_fb_ref_user_id))
                                .startAt(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                                .endAt(FirebaseAuth.getInstance().getCurrentUser().getUid() + "\uf8ff")
                                .addChildEventListener(mPhotoLikeEventListener);
                        // The animation starts at once, before any database write completes. The
                        // binding's liked flag only changes when the animation ends.
                        updateHeartButton(mBinding.heart, false);
                    } else {
                        updateHeartButton(mBinding.heart, true);
                        // requireNonNull throws when no user is signed in. The click handler
                        // relies on a signed-in user.
                        attemptLikingPhoto(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid(), mPhoto.photoId);
                    }
                });
            } else {
                mBinding.heart.setVisibility(View.GONE);
                mBinding.heart.setOnClickListener(null);
            }
        }
        // The click reads mPhoto at tap time, so it uses whatever copy the like transactions have
        // left there.
        mBinding.userInfoContainer.setOnClickListener(view -> startProfileViewActivity(mPhoto.userId));
        // This runs last, so hiding the heart on the user's own photo overrides the VISIBLE state
        // set above.
        checkPhotoUserAgainstCurrentUser();
    }

    /**
     * Starts the View Profile Activity
     *
     * @param userId - User ID of user
     */
    private void startProfileViewActivity(String userId) {
        // The view event is logged even when no activity is started, for example when the user
        // taps their own profile.
        AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_view), getString(R.string.str_fb_value_user), userId);
        // The profile activity opens for any user when signed out, but never for the signed-in
        // user's own id.
        if (FirebaseAuth.getInstance().getCurrentUser() == null || !userId.equals(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())) {
            if (getContext() != null) {
                Intent i = new Intent(getContext(), ViewProfileActivity.class);
                i.putExtra("USER_ID", userId);

                // On Lollipop and later, the framework ActivityOptions are used directly. Older
                // versions go through the support-library compat classes, which apply the same
                // custom slide and fade animations.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Bundle bundle = ActivityOptions.makeCustomAnimation(getContext(), R.anim.slide_in_from_right, R.anim.fade_out).toBundle();
                    startActivity(i, bundle);
                } else {
                    Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(getContext(), R.anim.slide_in_from_right, R.anim.fade_out).toBundle();
                    ActivityCompat.startActivity(getContext(), i, bundle);
                }
            }
        }
    }

    private void checkPhotoUserAgainstCurrentUser() {
        // The heart is hidden when the photo belongs to the signed-in user. This is called again
        // whenever the owner record loads.
        if (mPhoto != null && FirebaseAuth.getInstance().getCurrentUser() != null && mPhoto.userId.equals(FirebaseAuth.getInstance().getCurrentUser().getUid())) {
            mBinding.heart.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the firebase references
     */
    private void initFirebaseReferences() {
        // Every reference comes from the database instance at the configured str_database_url, not
        // the app's default instance.
        mPhotoReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference().child(getString(R.string.str_fb_ref_photos));
        mUserReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference().child(getString(R.string.str_fb_ref_users));
        mLocationReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference().child(getString(R.string.str_fb_ref_locations));
        mLikeReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference().child(getString(R.string.str_fb_ref_user_likes));
        mPhotoRatingReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference().child(getString(R.string.str_fb_ref_photo_ratings));
        mUserStatsReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference().child(getString(R.string.str_fb_ref_user_stats));
    }

    /**
     * Starts the Location View Activity
     *
     * @param user       - User object
     * @param timestamp  - Long timestamp of photo
     * @param location   - Location object
     * @param categoryId - Integer categoryId of photo
     * @param bitmap     - the photo taken by the user
     */
    public void startMapViewActivity(User user, Long timestamp, Location location, Integer categoryId, BitmapDrawable bitmap) {
        // Does nothing when the fragment has no context.
        if (getContext() != null) {
            // location and user must be non-null here, because their fields are read without
            // checks.
            AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_view), getString(R.string.str_fb_value_location), location.photoId);
            Intent i = new Intent(getContext(), MapActivity.class);
            i.putExtra("USERNAME_KEY", user.username);
            i.putExtra("TIMESTAMP_KEY", timestamp);
            i.putExtra("LOCATION_KEY", location);
            i.putExtra("CATEGORY_KEY", categoryId);
            // The displayed image is re-encoded as WEBP at quality 25 and passed as a byte array
            // extra. This keeps the intent payload smaller than the full bitmap. When no drawable
            // is present, the extra is omitted.
            if (bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.getBitmap().compress(Bitmap.CompressFormat.WEBP, 25, stream);
                i.putExtra("PHOTO_KEY", stream.toByteArray());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Bundle bundle = ActivityOptions.makeCustomAnimation(getContext(), R.anim.slide_in_from_right, R.anim.fade_out).toBundle();
                startActivity(i, bundle);
            } else {
                Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(getContext(), R.anim.slide_in_from_right, R.anim.fade_out).toBundle();
                ActivityCompat.startActivity(getContext(), i, bundle);
            }
        }
    }

    /**
     * Value EventListener to retrieve User from database
     */
    private void setupUserValueListener() {
        // Unlike the other listeners, this one is created only once per fragment instance and is
        // reused across view recreations.
        if (mUserValueListener == null) {
            mUserValueListener = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    Log.d(TAG, "getUserFromDatabase:success");
                    // mUser is replaced on every change notification. Because of this, a later
                    // onStart with mUser already set will not re-attach the listener.
                    mUser = dataSnapshot.getValue(User.class);
                    if (mUser != null) {
                        mBinding.setUser(mUser);
                        // Re-checks ownership now that the owner is known, hiding the heart on the
                        // user's own photo.
                        checkPhotoUserAgainstCurrentUser();
                    } else {
                        Log.d(TAG, "getUserFromDatabase:failure");
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    Log.w(TAG, "getUserFromDatabase:failure " + databaseError.getMessage());
                }
            };
        }
    }

    /**
     * Value EventListener to retrieve PhotoRating from database
     */
    private void setupPhotoRatingsValueListener() {
        // A new rating listener is built on every onCreateView. onStop removes it by the current
        // field value, so the two always refer to the same instance.
        mPhotoRatingValueListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "getPhotoRatingFromDatabase:success " + dataSnapshot.getValue());
                // The rating is built directly from the snapshot by the PhotoRating constructor,
                // rather than through getValue.
                mPhotoRating = new PhotoRating(dataSnapshot);
                mBinding.setPhotoRating(mPhotoRating);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.w(TAG, "getPhotoRatingFromDatabase:failure " + databaseError.getMessage());
            }
        };
    }

    /**
     * Value EventListener to retrieve Location from database
     */
    private void setupPhotoLocationValueListener() {
        // A new location listener is built on every onCreateView. Its result overrides the
        // visibility that initView chose from the arguments.
        mLocationValueListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "getLocationFromDatabase:success " + dataSnapshot.getValue());
                mLocation = dataSnapshot.getValue(Location.class);
                if (mLocation != null) {
                    if (mPhoto != null && mPhoto.categoryId != null) {
                        ViewUtil.setColourFilter(mBinding.location, Objects.requireNonNull(CategoryHelper.getCategoryById(mPhoto.categoryId)).getColour());
                    }
                    // Re-shows the button that initView hid when no location was passed in.
                    mBinding.location.setVisibility(View.VISIBLE);
                    mBinding.location.setOnClickListener(view -> startMapViewActivity(mUser, mPhoto.getCreatedAtLong(), mLocation, mPhoto.categoryId, ((BitmapDrawable) mBinding.photoPost.getImageView().getDrawable())));
                } else {
                    mBinding.location.setVisibility(View.GONE);
                    mBinding.location.setOnClickListener(null);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.w(TAG, "getLocationFromDatabase:failure " + databaseError.getMessage());
            }
        };
    }

    /**
     * ChildEventListener to initialise like value
     */
    private void setupPhotoLikeListener() {
        // The query in onStart delivers each of the current user's like records here. Only a
        // record for this photo changes the binding.
        mPhotoLikeListener = new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String previousChildKey) {
                Log.d(TAG, "getLikeFromDatabase - onChildAdded:success");
                if (dataSnapshot.exists()) {
                    UserLike like = dataSnapshot.getValue(UserLike.class);
                    if (like != null) {
                        // like.photoId is compared without a null check, so every record in the
                        // range is expected to carry a photoId.
                        if (like.photoId.equals(mPhoto.photoId)) {
                            // The query already restricts records to the current uid prefix. This
                            // exact match sets liked to true, and any other matching id sets it to
                            // false.
                            if (like.userId.equals(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())) {
                                mBinding.setLiked(true);
                            } else {
                                mBinding.setLiked(false);
                            }
                        }
                    } else {
                        // A snapshot that cannot be read as a UserLike resets the heart to its
                        // empty drawable.
                        mBinding.heart.setImageResource(R.drawable.ic_heart_empty_24dp);
                    }
                }
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String previousChildKey) {
                Log.d(TAG, "getLikeFromDatabase - onChildChanged:success");
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "getLikeFromDatabase - onChildRemoved:success");
                // The heart drawable is reset whenever one of the current user's like records is
                // removed. The binding's liked flag is left unchanged.
                mBinding.heart.setImageResource(R.drawable.ic_heart_empty_24dp);
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, String previousChildKey) {
                Log.d(TAG, "getLikeFromDatabase - onChildMoved:success");
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.w(TAG, "getLikeFromDatabase - onCancelled:failure");
            }
        };
    }

    /**
     * ChildEventListener to find the current user's like of the photo and unlike it
     */
    private void setupPhotoLikeEventListener() {
        // Attached only when an already-liked heart is tapped. The query then replays the current
        // user's existing like records through onChildAdded.
        mPhotoLikeEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String previousChildKey) {
                Log.d(TAG, "getLikeFromDatabase - onChildAdded:success");
                if (dataSnapshot.exists()) {
                    UserLike like = dataSnapshot.getValue(UserLike.class);
                    // Only the record for this photo triggers the unlike. The listener is then
                    // removed so later additions do not start a second unlike.
                    if (like != null && like.photoId.equals(mPhoto.photoId)) {
                        attemptUnlikingPhoto(like);
                        mLikeReference.removeEventListener(mPhotoLikeEventListener);
                    }
                } else {
                    // If a delivered snapshot does not exist, the handler falls back to liking,
                    // then detaches.
                    attemptLikingPhoto(FirebaseAuth.getInstance().getCurrentUser().getUid(), mPhoto.photoId);
                    mLikeReference.removeEventListener(mPhotoLikeEventListener);
                }
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String previousChildKey) {
                Log.d(TAG, "getLikeFromDatabase - onChildChanged:success");
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "getLikeFromDatabase - onChildRemoved:success");
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, String previousChildKey) {
                Log.d(TAG, "getLikeFromDatabase - onChildMoved:success");
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.w(TAG, "getLikeFromDatabase - onCancelled:failure");
                // A cancelled query also detaches the listener, so the next tap re-attaches a
                // clean one.
                mLikeReference.removeEventListener(mPhotoLikeEventListener);
            }
        };
    }

    /**
     * Updates the heart button to the corresponding liked value
     *
     * @param heart - heart button
     * @param liked - isLiked state
     */
    private void updateHeartButton(final ImageView heart, boolean liked) {
        // Both branches play the same 300 ms rotation, followed by 300 ms of scaling from 0.2 to
        // full size on both axes. About 600 ms in all. They differ only in the rotation direction,
        // the drawable shown and the final liked value.
        if (liked) {
            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(heart, "rotation", 0f, 360f);
            rotationAnim.setDuration(300);
            rotationAnim.setInterpolator(ACCELERATE_INTERPOLATOR);

            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(heart, "scaleX", 0.2f, 1f);
            scaleXAnim.setDuration(300);
            scaleXAnim.setInterpolator(OVERSHOOT_INTERPOLATOR);

            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(heart, "scaleY", 0.2f, 1f);
            scaleYAnim.setDuration(300);
            scaleYAnim.setInterpolator(OVERSHOOT_INTERPOLATOR);
            // The filled drawable is swapped in when scaling starts, which is right after the
            // rotation ends. This way the icon changes while the heart is at its smallest.
            scaleYAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    heart.setImageResource(R.drawable.ic_heart_full_24dp);
                }
            });

            animatorSet.play(rotationAnim);
            // play(rotationAnim) on its own schedules the rotation first. The second play then
            // runs scaleX together with scaleY once the rotation has finished.
            animatorSet.play(scaleXAnim).with(scaleYAnim).after(rotationAnim);

            // The binding's liked flag flips only when the whole set ends. A tap during the
            // animation still sees the previous value.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mBinding.setLiked(true);
                }
            });
            animatorSet.start();
        } else {
            AnimatorSet animatorSet = new AnimatorSet();

            // The unlike animation rotates from 360 back to 0, so it spins the opposite way to the
            // like animation.
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(heart, "rotation", 360f, 0f);
            rotationAnim.setDuration(300);
            rotationAnim.setInterpolator(ACCELERATE_INTERPOLATOR);

            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(heart, "scaleX", 0.2f, 1f);
            scaleXAnim.setDuration(300);
            scaleXAnim.setInterpolator(OVERSHOOT_INTERPOLATOR);

            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(heart, "scaleY", 0.2f, 1f);
            scaleYAnim.setDuration(300);
            scaleYAnim.setInterpolator(OVERSHOOT_INTERPOLATOR);
            // The empty drawable is swapped in when scaling starts, mirroring the like branch.
            scaleYAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    heart.setImageResource(R.drawable.ic_heart_empty_24dp);
                }
            });

            animatorSet.play(rotationAnim);
            animatorSet.play(scaleXAnim).with(scaleYAnim).after(rotationAnim);

            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mBinding.setLiked(false);
                }
            });
            animatorSet.start();

        }
    }

    /**
     * Initialises a service map to keep track of where the service failures occur
     */
    private void setupLikePhotoService() {
        // The existing map is reused rather than replaced. Any flags from an earlier like or
        // unlike are cleared first.
        if (serviceMap != null) {
            serviceMap.clear();
        } else {
            serviceMap = new SparseBooleanArray();
        }
        // All three like steps start as not succeeded. Each chain step sets its own flag to true
        // on success.
        serviceMap.put(ServiceProcesses.ADD_LIKE_TO_DATABASE, false);
        serviceMap.put(ServiceProcesses.UPDATE_PHOTO_WITH_LIKE, false);
        serviceMap.put(ServiceProcesses.UPDATE_USER_WITH_LIKE, false);
    }

    /**
     * Initialises a service map to keep track of where the service failures occurred
     */
    private void setupUnlikePhotoService() {
        if (serviceMap != null) {
            serviceMap.clear();
        } else {
            serviceMap = new SparseBooleanArray();
        }
        // All three unlike steps start as not succeeded, under their own ServiceProcesses keys.
        serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_DATABASE, false);
        serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_PHOTO, false);
        serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_USER, false);
    }

    /**
     * Checks the service map for any unfinished services and calls the appropriate method
     */
    private void checkUnfinishedService() {
        // SparseBooleanArray.get returns false for an absent key. After setupUnlikePhotoService,
        // which never seeds ADD_LIKE_TO_DATABASE, this therefore takes the unlike branch. After a
        // like whose record write succeeded, it takes the like branch.
        if (serviceMap != null) {
            if (serviceMap.get(ServiceProcesses.ADD_LIKE_TO_DATABASE)) {
                handleLikeServiceError(getLastFailedService(), null);
            } else {
                handleUnlikeServiceError(getLastFailedService(), null);
            }
        }
    }

    /**
     * Retrieves the first service in the map that has not succeeded.
     *
     * @return the service that failed, or -1 if none failed
     */
    private int getLastFailedService() {
        // keyAt walks the keys in ascending order. The result is the lowest-keyed step still
        // false. For example, with flags {ADD: true, UPDATE_PHOTO: false, UPDATE_USER: false}, it
        // returns whichever of the last two has the smaller constant.
        for (int i = 0; i < serviceMap.size(); i++) {
            int key = serviceMap.keyAt(i);
            Boolean succeeded = serviceMap.get(key);
            if (!succeeded) {
                return key;
            }
        }
        // Returns -1 when every step succeeded. Neither error handler has a case for -1, so both
        // take their default branch and do nothing.
        return -1;
    }

    /**
     * Reverts the liking action up to the point of failure
     *
     * @param errorService - service that failed
     * @param userLike     - like object saved for rollback
     */
    private void handleLikeServiceError(int errorService, UserLike userLike) {
        // Undoes the steps completed before errorService. A failed first step needs no undo beyond
        // clearing the map. Each later failure reverts the earlier writes in reverse order, then
        // clears the flags.
        if (userLike != null) {
            switch (errorService) {
                case ServiceProcesses.ADD_LIKE_TO_DATABASE:
                    serviceMap.clear();
                    break;
                case ServiceProcesses.UPDATE_PHOTO_WITH_LIKE:
                    // The photo update failed, so only the like record written in the first step
                    // is deleted.
                    removeLikeFromDatabase(userLike.userLikeId);
                    serviceMap.clear();
                    break;
                case ServiceProcesses.UPDATE_USER_WITH_LIKE:
                    // The user update failed after both earlier steps succeeded. The photo's like
                    // is removed first, then the like record.
                    removeLikeFromPhoto(userLike.userLikeId, userLike.photoId);
                    removeLikeFromDatabase(userLike.userLikeId);
                    serviceMap.clear();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reverts the unLiking action up to the point of failure
     *
     * @param errorService - service that failed
     * @param userLike     - like object saved for rollback
     */
    private void handleUnlikeServiceError(int errorService, UserLike userLike) {
        // Undoes an unlike up to the failed step, restoring removed pieces in reverse order, then
        // clears the flags so the same failure is not reverted twice.
        if (userLike != null) {
            switch (errorService) {
                case ServiceProcesses.REMOVE_LIKE_FROM_DATABASE:
                    serviceMap.clear();
                    break;
                case ServiceProcesses.REMOVE_LIKE_FROM_PHOTO:
                    // The photo step failed after the record was deleted, so the record is
                    // rewritten under its original key.
                    addLikeToDatabase(userLike);
                    serviceMap.clear();
                    break;
                case ServiceProcesses.REMOVE_LIKE_FROM_USER:
                    // The user step failed after both earlier steps succeeded. The like is
                    // re-added to the photo, then the record is rewritten.
                    updatePhotoWithLike(userLike.userLikeId, userLike.photoId);
                    addLikeToDatabase(userLike);
                    serviceMap.clear();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Creates a like object and sets the database value and calls updatePhotoWithLike
     *
     * @param userId  - User ID of user
     * @param photoId - Photo ID of photo
     */
    private void attemptLikingPhoto(String userId, String photoId) {
        // Nothing is written, and no flags are set up, when isConnected reports false.
        if (isConnected()) {
            setupLikePhotoService();
            // push().getKey() generates a unique, chronologically ordered key on the client. The
            // record is then written under that key, so its id is known before the write.
            String userLikeId = mLikeReference.push().getKey();
            UserLike like = new UserLike();
            like.userId = userId;
            like.userLikeId = userLikeId;
            like.photoId = photoId;
            HashMap<String, Object> value = like.toMap();
            // The completion callback runs on the main thread once the server has accepted or
            // rejected the write. Only success moves the chain on to the photo update.
            mLikeReference.child(userLikeId).setValue(value, (databaseError, databaseReference) -> {
                if (databaseError == null) {
                    Log.d(TAG, "attemptLikingPhoto-addLikeToDatabase:success");
                    serviceMap.put(ServiceProcesses.ADD_LIKE_TO_DATABASE, true);
                    updatePhotoWithLike(like);
                } else {
                    Log.w(TAG, "attemptLikingPhoto-addLikeToDatabase:failure " + databaseError.getMessage());
                    serviceMap.put(ServiceProcesses.ADD_LIKE_TO_DATABASE, false);
                    handleLikeServiceError(ServiceProcesses.ADD_LIKE_TO_DATABASE, like);
                }
            });
        }
    }

    /**
     * Updates the photo with the relevant data for the like
     *
     * @param like - UserLike object with new liking data
     */
    private void updatePhotoWithLike(UserLike like) {
        // The photo is read once only to confirm it exists. The change itself then runs as a
        // transaction, which reruns doTransaction against the latest server value until it commits
        // or is aborted.
        mPhotoReference.child(like.photoId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "updatePhotoWithLike-getPhotoFromDatabase:success");
                Photo retrievedPhoto = dataSnapshot.getValue(Photo.class);
                if (retrievedPhoto != null) {
                    mPhotoReference.child(retrievedPhoto.photoId).runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {
                            // Photo.changeLike applies the add to the mutable snapshot and returns
                            // the transaction result, success or abort.
                            return Photo.changeLike(mutableData, like.userLikeId, true);
                        }

                        @Override
                        public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot snapshot) {
                            // A step counts as done only when there is no error, the transaction
                            // committed, and the committed snapshot exists. An aborted transaction
                            // reports committed as false and goes to the rollback.
                            if (databaseError == null && committed && snapshot != null && snapshot.exists()) {
                                Log.d(TAG, "updatePhotoWithLike-updatePhotoFromDatabase:success");
                                serviceMap.put(ServiceProcesses.UPDATE_PHOTO_WITH_LIKE, true);
                                // mPhoto is replaced with the committed server copy, so later taps
                                // and click handlers use the updated photo.
                                mPhoto = snapshot.getValue(Photo.class);
                                updateUserWithLike(like);
                            } else {
                                Log.w(TAG, "updatePhotoWithLike-updatePhotoFromDatabase:failure " + (databaseError != null ? databaseError.getMessage() : ""));
                                serviceMap.put(ServiceProcesses.UPDATE_PHOTO_WITH_LIKE, false);
                                handleLikeServiceError(ServiceProcesses.UPDATE_PHOTO_WITH_LIKE, like);
                            }
                        }
                    });
                } else {
                    Log.w(TAG, "updatePhotoWithLike-getPhotoFromDatabase:failure");
                    serviceMap.put(ServiceProcesses.UPDATE_PHOTO_WITH_LIKE, false);
                    handleLikeServiceError(ServiceProcesses.UPDATE_PHOTO_WITH_LIKE, like);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.w(TAG, "updatePhotoWithLike-getPhotoFromDatabase:failure " + databaseError.getMessage());
                serviceMap.put(ServiceProcesses.UPDATE_PHOTO_WITH_LIKE, false);
                handleLikeServiceError(ServiceProcesses.UPDATE_PHOTO_WITH_LIKE, like);
            }
        });
    }

    /**
     * Updates the liking user with the liking data
     *
     * @param like - UserLike object with new liking data
     */
    private void updateUserWithLike(UserLike like) {
        // Reads the liking user's record, adds the like id to photosLiked, stamps updatedAt, and
        // writes the whole map back to the same user node.
        mUserReference.child(like.userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "updateUserWithLike-getUserFromDatabase:success");
                User user = dataSnapshot.getValue(User.class);
                if (user != null) {
                    // A user who has never liked anything has no photosLiked map, so one is
                    // created before the id is added.
                    if (user.photosLiked == null) {
                        user.photosLiked = new HashMap<>();
                    }
                    user.photosLiked.put(like.userLikeId, true);
                    Date updatedDate = new Date();
                    user.updatedAt = updatedDate.getTime();
                    HashMap<String, Object> userMap = user.toMap();
                    // setValue replaces the entire user node with the map. Any fields that toMap
                    // leaves out are dropped from the database.
                    mUserReference.child(user.userId).setValue(userMap, (databaseError, databaseReference) -> {
                        if (databaseError == null) {
                            Log.d(TAG, "updateUserWithLike-updateUserFromDatabase:success");
                            // The statistics update is started without waiting for its result. Its
                            // outcome is never recorded in serviceMap.
                            updateUserStatsWithLike(like, true);
                            serviceMap.put(ServiceProcesses.UPDATE_USER_WITH_LIKE, true);
                            onPhotoLiked(like.photoId);
                        } else {
                            Log.w(TAG, "updateUserWithLike-updateUserFromDatabase:failure " + databaseError.getMessage());
                            serviceMap.put(ServiceProcesses.UPDATE_USER_WITH_LIKE, false);
                            handleLikeServiceError(ServiceProcesses.UPDATE_USER_WITH_LIKE, like);
                        }
                    });
                } else {
                    Log.w(TAG, "updateUserWithLike-getUserFromDatabase:failure");
                    serviceMap.put(ServiceProcesses.UPDATE_USER_WITH_LIKE, false);
                    handleLikeServiceError(ServiceProcesses.UPDATE_USER_WITH_LIKE, like);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.w(TAG, "updateUserWithLike-getUserFromDatabase:failure " + databaseError.getMessage());
                serviceMap.put(ServiceProcesses.UPDATE_USER_WITH_LIKE, false);
                handleLikeServiceError(ServiceProcesses.UPDATE_USER_WITH_LIKE, like);
            }
        });
    }

    /**
     * Method to set the value of an existing user like to null which will trigger an event
     *
     * @param like - UserLike object with unliking data
     */
    private void attemptUnlikingPhoto(UserLike like) {
        // As with liking, nothing happens, and no flags are set up, when isConnected reports
        // false.
        if (isConnected()) {
            setupUnlikePhotoService();
            // Writing null to the record's path deletes it. Its removal also reaches
            // mPhotoLikeListener.onChildRemoved, which empties the heart drawable.
            mLikeReference.child(like.userLikeId).setValue(null, (databaseError, databaseReference) -> {
                if (databaseError == null) {
                    Log.d(TAG, "unlikePhoto-removeLikeFromDatabase:success");
                    serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_DATABASE, true);
                    removeLikeFromPhoto(like);
                } else {
                    Log.w(TAG, "unlikePhoto-removeLikeFromDatabase:failure " + databaseError.getMessage());
                    serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_DATABASE, false);
                    handleUnlikeServiceError(ServiceProcesses.REMOVE_LIKE_FROM_DATABASE, like);
                }
            });
        }
    }

    /**
     * Removes the like from the photo
     *
     * @param like - UserLike object with unliking data
     */
    private void removeLikeFromPhoto(UserLike like) {
        // This forward unlike step checks isConnected again. If that check fails, the chain stops
        // with REMOVE_LIKE_FROM_PHOTO still false and no rollback is issued.
        if (isConnected()) {
            mPhotoReference.child(like.photoId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    Log.d(TAG, "removeLikeFromPhoto-getPhotoFromDatabase:success");
                    Photo retrievedPhoto = dataSnapshot.getValue(Photo.class);
                    if (retrievedPhoto != null) {
                        mPhotoReference.child(retrievedPhoto.photoId).runTransaction(new Transaction.Handler() {
                            @Override
                            public Transaction.Result doTransaction(MutableData mutableData) {
                                // The same changeLike helper as the like path, with false, so the
                                // like id is taken off the photo inside the transaction.
                                return Photo.changeLike(mutableData, like.userLikeId, false);
                            }

                            @Override
                            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot snapshot) {
                                if (databaseError == null && committed && snapshot != null && snapshot.exists()) {
                                    Log.d(TAG, "removeLikeFromPhoto-updatePhotoFromDatabase:success");
                                    // mPhoto is replaced with the committed server copy before the
                                    // user step starts.
                                    mPhoto = snapshot.getValue(Photo.class);
                                    serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_PHOTO, true);
                                    removeLikeFromUser(like);
                                } else {
                                    Log.w(TAG, "removeLikeFromPhoto-updatePhotoFromDatabase:failure " + (databaseError != null ? databaseError.getMessage() : ""));
                                    serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_PHOTO, false);
                                    handleUnlikeServiceError(ServiceProcesses.REMOVE_LIKE_FROM_PHOTO, like);
                                }
                            }
                        });
                    } else {
                        Log.w(TAG, "removeLikeFromPhoto-updatePhotoFromDatabase:failure no photo was found");
                        serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_PHOTO, false);
                        handleUnlikeServiceError(ServiceProcesses.REMOVE_LIKE_FROM_PHOTO, like);
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    Log.w(TAG, "removeLikeFromPhoto-getPhotoFromDatabase:failure " + databaseError.getMessage());
                    serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_PHOTO, false);
                    handleUnlikeServiceError(ServiceProcesses.REMOVE_LIKE_FROM_PHOTO, like);
                }
            });
        }
    }

    /**
     * Removes the like from the user
     *
     * @param like - UserLike object with unliking data
     */
    private void removeLikeFromUser(UserLike like) {
        // Reads the user, removes the like id from photosLiked if that map exists, stamps
        // updatedAt, and writes the whole user map back.
        mUserReference.child(like.userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "unlikePhoto-getUserFromDatabase:success");
                User user = dataSnapshot.getValue(User.class);
                if (user != null) {
                    if (user.photosLiked != null) {
                        user.photosLiked.remove(like.userLikeId);
                    }
                    Date updatedDate = new Date();
                    user.updatedAt = updatedDate.getTime();
                    HashMap<String, Object> userMap = user.toMap();
                    mUserReference.child(user.userId).setValue(userMap, (databaseError, databaseReference) -> {
                        if (databaseError == null) {
                            Log.d(TAG, "removeLikeFromUser-updateUserFromDatabase:success");
                            // The statistics are decremented without waiting for their result,
                            // before the final step is flagged as succeeded.
                            updateUserStatsWithLike(like, false);
                            serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_USER, true);
                            onPhotoUnliked(like.photoId);
                        } else {
                            Log.w(TAG, "removeLikeFromUser-updateUserFromDatabase:failure no user was found " + databaseError.getMessage());
                            serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_USER, false);
                            handleUnlikeServiceError(ServiceProcesses.REMOVE_LIKE_FROM_USER, like);
                        }
                    });
                } else {
                    Log.w(TAG, "removeLikeFromUser-getUserFromDatabase:failure no user was found");
                    serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_USER, false);
                    handleUnlikeServiceError(ServiceProcesses.REMOVE_LIKE_FROM_USER, like);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.w(TAG, "removeLikeFromUser-getUserFromDatabase:failure no user was found " + databaseError.getMessage());
                serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_USER, false);
                handleUnlikeServiceError(ServiceProcesses.REMOVE_LIKE_FROM_USER, like);
            }
        });
    }

    /**
     * Updates the like in the database with existing liking data
     *
     * @param like - UserLike object with liking data
     */
    private void addLikeToDatabase(UserLike like) {
        // A rollback helper for the unlike path. It rewrites the record under its original
        // userLikeId, so the restored like keeps its id. It logs the outcome but never touches
        // serviceMap.
        if (isConnected()) {
            mLikeReference.child(like.userLikeId).setValue(like.toMap(), (databaseError, databaseReference) -> {
                if (databaseError == null) {
                    Log.d(TAG, "addLikeToDatabase:success");
                } else {
                    Log.w(TAG, "addLikeToDatabase:failure " + databaseError.getMessage());
                }
            });
        }
    }

    /**
     * Updates the like in the database with null value which will result in the like being removed
     *
     * @param userLikeId - User Like ID of like to be removed
     */
    private void removeLikeFromDatabase(String userLikeId) {
        // A rollback helper for the like path. It deletes the record by id and only logs the
        // outcome.
        if (isConnected()) {
            mLikeReference.child(userLikeId).setValue(null, (databaseError, databaseReference) -> {
                if (databaseError == null) {
                    Log.d(TAG, "removeLikeFromDatabase:success");
                } else {
                    Log.w(TAG, "removeLikeFromDatabase:failure " + databaseError.getMessage());
                }
            });
        }
    }

    /**
     * Updates the photo with the liking data
     *
     * @param userLikeId - User Like ID of like
     * @param photoId    - Photo ID of photo to be updated
     */
    private void updatePhotoWithLike(String userLikeId, String photoId) {
        // A rollback helper for the unlike path. Unlike the UserLike overload, it does a plain
        // read-then-setValue with addLike, not a transaction, and sets no flags.
        mPhotoReference.child(photoId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "updatePhotoWithLike-getPhotoFromDatabase:success");
                Photo retrievedPhoto = dataSnapshot.getValue(Photo.class);
                if (retrievedPhoto != null) {
                    retrievedPhoto.addLike(userLikeId);
                    HashMap<String, Object> photo = retrievedPhoto.toMap();
                    mPhotoReference.child(retrievedPhoto.photoId).setValue(photo, (databaseError, databaseReference) -> {
                        if (databaseError == null) {
                            Log.d(TAG, "updatePhotoWithLike-updatePhotoFromDatabase:success");
                            // mPhoto is replaced only after the write succeeds.
                            mPhoto = retrievedPhoto;
                        } else {
                            Log.w(TAG, "updatePhotoWithLike-updatePhotoFromDatabase:failure " + databaseError.getMessage());
                        }
                    });
                } else {
                    Log.w(TAG, "updatePhotoWithLike-getPhotoFromDatabase:failure");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.w(TAG, "updatePhotoWithLike-getPhotoFromDatabase:failure " + databaseError.getMessage());
            }
        });
    }

    /**
     * Removes the like from the photo
     *
     * @param userLikeId - User Like ID of like
     * @param photoId    - Photo ID of photo to be updated
     */
    private void removeLikeFromPhoto(String userLikeId, String photoId) {
        // A rollback helper for the like path. It decrements likesCount by one, removes the id
        // from userLikes when that map exists, stamps updatedAt, and overwrites the whole photo
        // node. No flags are touched.
        if (isConnected()) {
            mPhotoReference.child(photoId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    Log.d(TAG, "removeLikeFromPhoto-getPhotoFromDatabase:success");
                    Photo retrievedPhoto = dataSnapshot.getValue(Photo.class);
                    if (retrievedPhoto != null) {
                        retrievedPhoto.likesCount--;
                        if (retrievedPhoto.userLikes != null) {
                            retrievedPhoto.userLikes.remove(userLikeId);
                        }
                        Date updatedDate = new Date();
                        retrievedPhoto.updatedAt = updatedDate.getTime();
                        HashMap<String, Object> photo = retrievedPhoto.toMap();
                        mPhotoReference.child(retrievedPhoto.photoId).setValue(photo, (databaseError, databaseReference) -> {
                            if (databaseError == null) {
                                Log.d(TAG, "removeLikeFromPhoto-updatePhotoFromDatabase:success");
                            } else {
                                Log.w(TAG, "removeLikeFromPhoto-updatePhotoFromDatabase:failure " + databaseError.getMessage());
                            }
                        });
                    } else {
                        Log.w(TAG, "removeLikeFromPhoto-updatePhotoFromDatabase:failure no photo was found");
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    Log.w(TAG, "removeLikeFromPhoto-getPhotoFromDatabase:failure " + databaseError.getMessage());
                }
            });
        }
    }

    /**
     * Updates the user stats of the user with the stats of the liking data
     *
     * @param like      - UserLike object with liking data
     * @param increment - value specifying whether to add or remove a like to the stats
     */
    private void updateUserStatsWithLike(UserLike like, boolean increment) {
        // Reads the liking user's stats node and adjusts the total and the current year, month and
        // week counters by one. The result is written back to the same node through the snapshot's
        // reference.
        mUserStatsReference.child(like.userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "getUserStatsFromDatabase:success");
                UserStats userStats = dataSnapshot.getValue(UserStats.class);
                // The period keys come from the device clock at the moment of the update, not from
                // the photo's date.
                String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
                String month = DateUtil.getMonthNameForInt(Calendar.getInstance().get(Calendar.MONTH));
                String week = String.valueOf(Calendar.getInstance().get(Calendar.WEEK_OF_MONTH));
                // A user with no stats yet starts from a fresh UserStats, so the first like
                // creates the whole structure.
                if (userStats == null) {
                    userStats = new UserStats();
                }
                userStats.userStatsId = like.userId;
                Date updatedDate = new Date();
                userStats.updatedAt = updatedDate.getTime();
                // The total is moved by exactly one in either direction. Unlike the period
                // counters below, it has no floor at zero.
                userStats.photoLikesCount = increment ? userStats.photoLikesCount + 1 : userStats.photoLikesCount - 1;
                if (userStats.dateStats == null) {
                    userStats.dateStats = new DateStats();
                }
                YearlyStats yearlyStats = userStats.dateStats.getYearlyStats(year);
                MonthlyStats monthlyStats;
                WeeklyStats weeklyStats;
                // Any missing level is created fresh, along with every level beneath it. For
                // example, a missing year creates a new year, month and week, while an existing
                // year with a missing month keeps the year and creates the other two.
                if (yearlyStats != null) {
                    monthlyStats = yearlyStats.getMonthlyStats(month);
                    if (monthlyStats != null) {
                        weeklyStats = monthlyStats.getWeeklyStats(week);
                        if (weeklyStats == null) {
                            weeklyStats = new WeeklyStats();
                        }
                    } else {
                        monthlyStats = new MonthlyStats();
                        weeklyStats = new WeeklyStats();
                    }
                } else {
                    yearlyStats = new YearlyStats();
                    monthlyStats = new MonthlyStats();
                    weeklyStats = new WeeklyStats();
                }
                // Period counters stop at zero on a decrement. For example, a weekly count of 3
                // becomes 2 on unlike and 4 on like, while a count of 0 stays 0 on unlike.
                weeklyStats.photoLikesCount = increment ? weeklyStats.photoLikesCount + 1 : ((weeklyStats.photoLikesCount > 0) ? weeklyStats.photoLikesCount - 1 : 0);
                // Each child is stored back into its parent under the same key before the parent's
                // count changes. New objects are linked into the tree this way.
                monthlyStats.setWeeklyStats(week, weeklyStats);
                monthlyStats.photoLikesCount = increment ? monthlyStats.photoLikesCount + 1 : ((monthlyStats.photoLikesCount > 0) ? monthlyStats.photoLikesCount - 1 : 0);
                yearlyStats.setMonthlyStats(month, monthlyStats);
                yearlyStats.photoLikesCount = increment ? yearlyStats.photoLikesCount + 1 : ((yearlyStats.photoLikesCount > 0) ? yearlyStats.photoLikesCount - 1 : 0);
                userStats.dateStats.setYearlyStats(year, yearlyStats);
                DatabaseReference userStatsRef = dataSnapshot.getRef();
                // The stats are written with no completion listener, so a failed write is neither
                // logged nor rolled back.
                userStatsRef.setValue(userStats.toMap());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.e(TAG, "getUserStatsFromDatabase:failure " + databaseError.getMessage());
            }
        });
    }
}
