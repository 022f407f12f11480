/*
 * Runs a RecyclerView feed of photo and user rows backed by Firebase Realtime Database and
 * Storage, and carries out the like, unlike, delete and download actions those rows offer.
 * getFeedFromFilter empties the list and starts a first-page query picked by the Filter type.
 * getNextPageFromFilter continues from the last key in oldestPostId, and every result reaches the
 * adapter through showPhotos, showMorePhotos or showData. Like, unlike and delete are chains of
 * callbacks: each resets serviceMap to one false flag per step, sets a flag true as its write
 * lands, and on failure undoes earlier steps or offers a retry, which onResume also re-checks.
 * Subclasses supply the layout, RecyclerView, empty-state views, filter screen and, because this
 * class never assigns them, mAdapter and mLayoutManager.
 */
package za.co.jalvenex.photoaday.view.fragment.feed;

import android.Manifest;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.FixedPreloadSizeProvider;
import com.crashlytics.android.Crashlytics;
import com.github.jorgecastilloprz.listeners.FABProgressListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Query;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import za.co.jalvenex.photoaday.BaseListAdapter;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.PhotoCell;
import za.co.jalvenex.photoaday.adapter.cell.PreviousPhotoCell;
import za.co.jalvenex.photoaday.adapter.cell.UserCell;
import za.co.jalvenex.photoaday.adapter.listener.BaseItemClickListener;
import za.co.jalvenex.photoaday.adapter.listener.BaseMenuItemClickListener;
import za.co.jalvenex.photoaday.adapter.model.SectionPanel;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.app.helper.ImageHelper;
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity;
import za.co.jalvenex.photoaday.core.view.fragment.AbstractFragment;
import za.co.jalvenex.photoaday.databinding.PhotoCellBinding;
import za.co.jalvenex.photoaday.listener.OnBackPressedListener;
import za.co.jalvenex.photoaday.model.Category;
import za.co.jalvenex.photoaday.model.DateStats;
import za.co.jalvenex.photoaday.model.Filter;
import za.co.jalvenex.photoaday.model.Location;
import za.co.jalvenex.photoaday.model.MonthlyStats;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.PhotoRating;
import za.co.jalvenex.photoaday.model.Rating;
import za.co.jalvenex.photoaday.model.ServiceProcesses;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.model.UserLike;
import za.co.jalvenex.photoaday.model.UserStats;
import za.co.jalvenex.photoaday.model.WeeklyStats;
import za.co.jalvenex.photoaday.model.YearlyStats;
import za.co.jalvenex.photoaday.model.helper.CategoryHelper;
import za.co.jalvenex.photoaday.util.DateUtil;
import za.co.jalvenex.photoaday.util.GlideApp;
import za.co.jalvenex.photoaday.util.ViewUtil;
import za.co.jalvenex.photoaday.util.glide.PhotoPreloadModelProvider;
import za.co.jalvenex.photoaday.view.activity.image.view.ViewPhotoActivity;
import za.co.jalvenex.photoaday.view.activity.likes.ViewLikesActivity;
import za.co.jalvenex.photoaday.view.activity.main.MainActivity;
import za.co.jalvenex.photoaday.view.activity.map.MapActivity;
import za.co.jalvenex.photoaday.view.activity.photo.add.AddPhotoActivity;
import za.co.jalvenex.photoaday.view.activity.profile.ViewProfileActivity;
import za.co.jalvenex.photoaday.view.activity.report.ReportPhotoActivity;
import za.co.jalvenex.photoaday.view.activity.save.SavePhotoActivity;
import za.co.jalvenex.photoaday.view.contract.FeedFragmentContract;
import za.co.jalvenex.photoaday.view.widget.FABProgressCircleUpdate;

/**
 * Abstract base for feed screens. It answers the view contract and the item and menu click
 * callbacks for the rows in mData. Layout, list view, empty state and filter UI are left to
 * subclasses.
 */
public abstract class BaseFeedFragment extends AbstractFragment implements FeedFragmentContract.View, BaseItemClickListener, BaseMenuItemClickListener, OnBackPressedListener {

    public static final String TAG = "BaseFeedFragment";

    /**
     * Binding for getFeedLayout(), inflated in onCreateView; its root is the view the fragment
     * returns.
     */
    protected ViewDataBinding mBinding;
    /**
     * Never assigned in this class, so a subclass must create it before any result or click
     * arrives. Its getMore/setMore flag controls a trailing loading row, which showMoreData counts
     * when it works out insert positions.
     */
    protected BaseListAdapter mAdapter;
    /**
     * Row models in adapter order. The position passed to the click callbacks indexes straight
     * into this list, so it must stay in step with the adapter. It survives recreation under
     * DATA_KEY whenever it is not empty.
     */
    protected List<SectionPanel> mData = new ArrayList<>();
    /**
     * Also supplied by the subclass. onItemClick uses it to reach the row view at a position, so
     * the map screen can be sent the bitmap already on screen.
     */
    protected RecyclerView.LayoutManager mLayoutManager;
    /**
     * Progress flags for the running like, unlike or delete chain, keyed by ServiceProcesses step
     * constants: false until that step's write succeeds, true afterwards. It stays null until the
     * first chain starts, since only the setup*Service methods create it. A finished like or
     * unlike chain clears it, which is how checkUnfinishedService knows that nothing is pending.
     */
    protected SparseBooleanArray serviceMap;

    // Firebase
    protected DatabaseReference mUserReference;
    /**
     * Database nodes for photos, users, likes, locations and per-user stats, all built by
     * initFirebaseReferences from the same database URL string.
     */
    protected DatabaseReference mPhotoReference;
    protected DatabaseReference mLocationReference;
    protected DatabaseReference mLikeReference;
    /**
     * Storage folder of photo files. A file lives at photoId/fileName below it, as onDownloadPhoto
     * shows, and the preload model provider is handed this folder too.
     */
    protected StorageReference mPhotoStorageReference;
    /**
     * Rating records, paged by key like photos. Each record names its photo by photoId, so a
     * rating filter needs a second fetch for every match.
     */
    private DatabaseReference mPhotoRatingReference;
    protected DatabaseReference mUserStatsReference;
    /**
     * The four search listeners are kept in fields because they stay attached until
     * removeSearchListeners detaches them in onStop, unlike the single-value reads used everywhere
     * else.
     */
    private ChildEventListener mPhotoSearchListener;
    private ValueEventListener mPhotoListener;
    private ValueEventListener mUserListener;
    private ChildEventListener mUserSearchListener;

    /**
     * Pending delete: the photo, its location once fetched, and the row index. They live in
     * fields, and in saved state, so each step of the delete chain, the retry and cancel dialogs,
     * and a resume after recreation all act on the same photo. A position of -1 means there is no
     * row to remove.
     */
    private Photo mPhotoToRemove ;
    private Location mLocationToRemove ;
    private int mPositionToRemove;

    /**
     * Carried through saved state under DELETE_COUNTER_KEY.
     */
    private int deleteCounter = 0;
    /**
     * Glide target size for preloading, 480 by 480 pixels. It is built in onCreateView and read by
     * setupPreLoading.
     */
    private ListPreloader.PreloadSizeProvider sizeProvider;
    /**
     * Rebuilt by setupPreLoading whenever a first page is shown. showMorePhotos feeds later pages
     * into modelProvider, so the preloader sees the whole list.
     */
    private RecyclerViewPreloader<Photo> preloader;
    private PhotoPreloadModelProvider modelProvider;
    /**
     * Page cursors. Each page pushes the key of its oldest item, and the next-page queries end at
     * the last entry inclusively. Because endAt includes that key, every next page repeats the
     * previous page's oldest item, and the callbacks drop it by comparing against this last entry.
     * Only getFeedFromFilter clears the list.
     */
    protected List<String> oldestPostId;
    /**
     * This class only reads and saves it. When it is true, an empty by-date result leaves the
     * empty-state view hidden.
     */
    protected boolean hasPreviousPhotos = false;
    /**
     * One dialog shared by download and delete progress. showCustomProgressDialog dismisses and
     * replaces any earlier one, and the success and failure paths reach the current one through
     * this field.
     */
    private Dialog progressDialog;

    /**
     * Opting into the options menu is what makes onCreateOptionsMenu and onOptionsItemSelected
     * below get called.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, getFeedLayout(), container, false);

        // The keys match those written in onSaveInstanceState. Entries skipped there (an empty
        // list, a null photo or location, position -1, no cursors) are simply absent here, so each
        // field keeps its starting value: an empty mData, null pending fields, position 0, and
        // oldestPostId left null, which getFeedFromFilter later replaces.
        if (savedInstanceState != null) {
            deleteCounter = savedInstanceState.getInt("DELETE_COUNTER_KEY");
            if(savedInstanceState.containsKey("DATA_KEY"))
                mData = (List<SectionPanel> ) savedInstanceState.getSerializable("DATA_KEY");
            if(savedInstanceState.containsKey("PHOTO_TO_REMOVE_KEY"))
                mPhotoToRemove = (Photo) savedInstanceState.getSerializable("PHOTO_TO_REMOVE_KEY");
            if(savedInstanceState.containsKey("LOCATION_TO_REMOVE_KEY"))
                mLocationToRemove = (Location) savedInstanceState.getSerializable("LOCATION_TO_REMOVE_KEY");
            if(savedInstanceState.containsKey("POSITION_TO_REMOVE_KEY"))
                mPositionToRemove = savedInstanceState.getInt("POSITION_TO_REMOVE_KEY",0);
            if(savedInstanceState.containsKey("OLDEST_PHOTO_ID"))
                oldestPostId = (List<String>) savedInstanceState.getSerializable("OLDEST_PHOTO_ID");
            if(savedInstanceState.containsKey("HAS_PREVIOUS_PHOTOS_KEY")) {
                hasPreviousPhotos = savedInstanceState.getBoolean("HAS_PREVIOUS_PHOTOS_KEY", false);
            }
        } else {
            // A first creation starts with no cursors.
            oldestPostId = new ArrayList<>();
        }

        // initView runs first so the subclass can build its adapter, layout manager and
        // RecyclerView. The Firebase references and the preload size provider are created after
        // it, before the view is returned.
        initView();
        initFirebaseReferences();
        sizeProvider =  new FixedPreloadSizeProvider<>(480, 480);
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A chain left with flags still set is resumed or rolled back here each time the fragment
        // returns to the foreground.
        checkUnfinishedService();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaching the persistent search listeners here stops them from updating the list while
        // the fragment is not visible; a new search registers fresh ones.
        removeSearchListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Writes the state that onCreateView restores; the key strings must stay identical on both
     * sides.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("DELETE_COUNTER_KEY", deleteCounter);
        // The Serializable cast holds because every list assigned to mData in this class is an
        // ArrayList. Empty lists are not written at all.
        if (mData != null && !mData.isEmpty()) outState.putSerializable("DATA_KEY", (Serializable) mData);
        if (mPhotoToRemove != null) outState.putSerializable("PHOTO_TO_REMOVE_KEY", mPhotoToRemove);
        if (mLocationToRemove != null) outState.putSerializable("LOCATION_TO_REMOVE_KEY", mLocationToRemove);
        // -1, the value left after a delete completes, is not saved, so only a pending row index
        // is carried over.
        if (mPositionToRemove > -1) outState.putInt("POSITION_TO_REMOVE_KEY", mPositionToRemove);
        if (oldestPostId != null && !oldestPostId.isEmpty()) outState.putSerializable("OLDEST_PHOTO_ID", (Serializable) oldestPostId);
        outState.putBoolean("HAS_PREVIOUS_PHOTOS_KEY", hasPreviousPhotos);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops the items already in the menu, so feed_menu's items are not added a
        // second time when the menu is rebuilt.
        menu.clear();
        inflater.inflate(R.menu.feed_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The filter item is handled here and opens the subclass's filter screen; every other item
        // falls through to the superclass.
        if (id == R.id.action_filter) {
            startFilterActivity();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Layout resource that onCreateView inflates into mBinding.
     */
    public abstract int getFeedLayout();

    /**
     * The list view that setupPreLoading attaches the Glide preloader to.
     */
    public abstract RecyclerView getRecyclerView();

    /**
     * Shows the empty-state view with the given message. It is called when a query returns
     * nothing, when a search has no results, or when the last row is deleted.
     */
    protected abstract void showNoDataAvailable(String message);

    /**
     * Hides the empty-state view before a query starts or once search results arrive.
     */
    protected abstract void hideNoDataAvailable();

    /**
     * Called once from onCreateView, before the Firebase references exist. mAdapter and
     * mLayoutManager must be set by the subclass, because nothing here assigns them.
     */
    public abstract void initView();

    /**
     * Opens the subclass's filter screen when the filter menu item is chosen.
     */
    public abstract void startFilterActivity();

    /**
     * Dispatches on the id of the clicked child view. The casts assume the row type each id
     * belongs to: photo rows for the avatar, name, heart, likes counter and location, and user
     * rows for the user container. Only the shared image id checks which kind of cell it got.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.user_photo:
            case R.id.user_username:
                startProfileViewActivity(((PhotoCell)mData.get(position).getPanel()).photo.userId);
                break;
            case R.id.heart:
                // The cell's isLiked decides the action. Liking needs the viewer's id and the
                // photo id to build a new record. Unliking needs the existing UserLike the cell
                // holds, so that record's key can be deleted.
                if (!((PhotoCell)mData.get(position).getPanel()).isLiked)
                    likePhoto(((PhotoCell)mData.get(position).getPanel()).currentUserId, ((PhotoCell)mData.get(position).getPanel()).photo.photoId);
                else
                    unlikePhoto(((PhotoCell)mData.get(position).getPanel()).userLike);
                break;
            case R.id.layout_user_cell_container:
                startProfileViewActivity(((UserCell)mData.get(position).getPanel()).user.userId);
                break;
            // Full photo cells and previous-photo cells both use this id. A previous-photo cell
            // carries no user, so user stays null when it is passed on to the viewer.
            case R.id.view:
                User user = null;
                Photo photo = null;
                Location location = null;
                PhotoRating rating = null;

                if(mData.get(position).getPanel() instanceof PhotoCell) {
                    user = ((PhotoCell) mData.get(position).getPanel()).user;
                    photo = ((PhotoCell) mData.get(position).getPanel()).photo;
                    location = ((PhotoCell) mData.get(position).getPanel()).location;
                    rating = ((PhotoCell) mData.get(position).getPanel()).rating;
                } else if(mData.get(position).getPanel() instanceof PreviousPhotoCell) {
                    photo = ((PreviousPhotoCell)mData.get(position).getPanel()).photo;
                    location = ((PreviousPhotoCell)mData.get(position).getPanel()).location;
                    rating = ((PreviousPhotoCell)mData.get(position).getPanel()).rating;
                }
                startImageViewActivity(photo, user, rating, location);
                break;
            case R.id.layout_likes_counter_container:
                startLikesViewActivity(((PhotoCell)mData.get(position).getPanel()).photo.photoId);
                break;
            case R.id.photo_location:
            case R.id.location:
                // The binding of the on-screen row gives access to the bitmap that row is showing,
                // which is forwarded to the map screen. Rows whose binding is not a
                // PhotoCellBinding open nothing.
                ViewDataBinding rowBinding = DataBindingUtil.findBinding(mLayoutManager.findViewByPosition(position));
                if (rowBinding instanceof PhotoCellBinding) {
                    startMapViewActivity(((PhotoCell)mData.get(position).getPanel()).user,
                                        ((PhotoCell)mData.get(position).getPanel()).photo.getCreatedAtLong(),
                                        ((PhotoCell)mData.get(position).getPanel()).location,
                                        ((PhotoCell)mData.get(position).getPanel()).photo.categoryId,
                                        (BitmapDrawable) ((PhotoCellBinding) rowBinding).imageLoaderView.getImageView().getDrawable());
                }
                break;
        }
    }

    /**
     * Overflow-menu actions for a row. Download accepts either photo cell type; edit, delete and
     * report cast the row to PhotoCell.
     */
    @Override
    public void onItemClick(MenuItem item, int position) {
        switch (item.getItemId()) {
            case R.id.download:
                Photo photo = null;
                if(mData.get(position).getPanel() instanceof PhotoCell)
                    photo = ((PhotoCell)mData.get(position).getPanel()).photo;
                else if(mData.get(position).getPanel() instanceof PreviousPhotoCell)
                    photo = ((PreviousPhotoCell)mData.get(position).getPanel()).photo;

                // SavePhotoActivity is started for a result under request code 17, with the
                // slide-in animation.
                Intent downloadIntent = new Intent(getContext(), SavePhotoActivity.class);
                downloadIntent.putExtra("PHOTO_KEY", photo);
                // Lollipop and later start it from the fragment with framework ActivityOptions.
                // Older versions build the same animation with the compat helper and route the
                // request through the host activity rather than the fragment.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    startActivityForResult(downloadIntent, 17,
                            ActivityOptions.makeCustomAnimation(getContext(), R.anim.slide_in_from_right, R.anim.fade_out).toBundle());
                else {
                    Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(
                            getContext(),
                            R.anim.slide_in_from_right,
                            R.anim.fade_out).toBundle();
                    ActivityCompat.startActivityForResult(getActivity(), downloadIntent, 17, bundle);
                }
                break;
            case R.id.edit:
                onEditPhoto(((PhotoCell)mData.get(position).getPanel()).photo);
                break;
            case R.id.delete:
                onDeletePhoto(((PhotoCell)mData.get(position).getPanel()).photo, position);
                break;
            case R.id.report:
                onReportPhoto(((PhotoCell)mData.get(position).getPanel()).photo.photoId,
                        ((PhotoCell)mData.get(position).getPanel()).currentUserId);
                break;
        }
    }

    @Override
    public void likePhoto(String userId, String photo) {
        attemptLikingPhoto(userId, photo);
    }

    @Override
    public void unlikePhoto(UserLike userLike) {
        attemptUnlikingPhoto(userLike);
    }

    /**
     * Logs a view event, then opens the full-screen viewer with the photo and whatever user,
     * rating and location the row had. user can be null for previous-photo rows, while photo must
     * be non-null because its id is logged first. Nothing happens once the fragment is detached.
     */
    @Override
    public void startImageViewActivity(Photo photo, User user, PhotoRating rating, Location location) {
        if (getActivity() != null) {
            AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_view), getString(R.string.str_fb_value_photo), photo.photoId);

            Intent viewImageIntent = new Intent(getActivity(), ViewPhotoActivity.class);
            viewImageIntent.putExtra("PHOTO_KEY", photo);
            viewImageIntent.putExtra("USER_KEY", user);
            viewImageIntent.putExtra("RATING_KEY", rating);
            viewImageIntent.putExtra("LOCATION_KEY", location);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                startActivity(viewImageIntent,
                        ActivityOptions.makeCustomAnimation(getActivity(), R.anim.slide_in_from_right, R.anim.fade_out).toBundle());
            else {
                Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(
                        Objects.requireNonNull(getActivity()),
                        R.anim.slide_in_from_right,
                        R.anim.fade_out).toBundle();
                ActivityCompat.startActivity(getActivity(), viewImageIntent, bundle);
            }
        }
    }

    /**
     * Opens the list of users who liked the photo after logging a view event; only the photo id
     * travels in the intent.
     */
    @Override
    public void startLikesViewActivity(String photoId) {
        if (getActivity() != null) {
            AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_view), getString(R.string.str_fb_value_likes), photoId);

            Intent viewLikeUserIntent = new Intent(getActivity(), ViewLikesActivity.class);
            viewLikeUserIntent.putExtra("PHOTO_KEY", photoId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                startActivity(viewLikeUserIntent,
                        ActivityOptions.makeCustomAnimation(getActivity(), R.anim.slide_in_from_right,R.anim.fade_out).toBundle());
            else {
                Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(
                        getActivity(),
                        R.anim.slide_in_from_right,
                        R.anim.fade_out).toBundle();
                ActivityCompat.startActivity(getActivity(), viewLikeUserIntent, bundle);
            }
        }
    }

    /**
     * Without write-storage permission this only requests it (request code 99) and returns, so
     * nothing here downloads after the grant and the caller has to invoke it again. Otherwise it
     * fetches photos/photoId/fileName from Storage into a temp file, decodes it, passes the bitmap
     * to ImageHelper, and drives progressDialog from start to final animation.
     */
    @Override
    public void onDownloadPhoto(Photo photo, String ext) {
        if (getActivity() != null && !((AbstractActivity)getActivity()).hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 99);
        } else {

            // The storage file name is the original-format string with ext appended.
            String dbPhotoName = getString(R.string.str_image_format_original) + ext;

            // The arc colour comes from the photo's category. When the category is unknown, -1
            // tells showCustomProgressDialog to keep the default colour.
            showCustomProgressDialog(getString(R.string.str_lbl_saving), R.drawable.ic_download_24dp,
                    (CategoryHelper.getCategoryById(photo.categoryId) != null)? Objects.requireNonNull(CategoryHelper.getCategoryById(photo.categoryId)).getColour() : -1);

            try {

                // A temp file in the default temporary directory holds the download; the success
                // and failure listeners both delete it.
                File localFile =  File.createTempFile("images", "jpg");
                // getFile writes the stored object into localFile; the listeners below run when
                // that transfer ends.
                mPhotoStorageReference.child(photo.photoId).child(dbPhotoName).getFile(localFile)
                        .addOnSuccessListener(taskSnapshot -> {
                            Log.d(TAG, "Image download success");
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            Bitmap bitmap = BitmapFactory.decodeFile(localFile.getPath(), options);
                            localFile.delete();
                            ImageHelper.downloadImageAndGetPath(bitmap, getContext());

                            startFinalProgressAnimation(() -> {
                                AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_save), getString(R.string.str_fb_value_photo), photo.photoId);
                                ((TextView)progressDialog.findViewById(R.id.push_title)).setText(getString(R.string.str_lbl_done));
                                progressDialog.dismiss();
                            });
                        })
                        .addOnFailureListener(exception -> {
                            // On failure the temp file is removed and the dialog is switched to
                            // its failed state.
                            Log.w(TAG, "Image download failure: " + String.valueOf(exception));
                            localFile.delete();
                            showFailCustomProgressDialog();
                        }).addOnProgressListener(taskSnapshot -> {
                            @SuppressWarnings("VisibleForTests") long progress = taskSnapshot.getBytesTransferred();
                            @SuppressWarnings("VisibleForTests") long total = taskSnapshot.getTotalByteCount();
                });

            } catch (IOException e) {
                // createTempFile can throw before any download starts. The error is printed, sent
                // to Crashlytics, and the dialog already on screen is moved to its failed state.
                e.printStackTrace();
                Crashlytics.logException(e);
                showFailCustomProgressDialog();
            }
        }
    }

    /**
     * Reopens AddPhotoActivity in editing mode with the photo to change, after logging an edit
     * event.
     */
    @Override
    public void onEditPhoto(Photo photo) {

        if (getActivity() != null) {
            AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_edit), getString(R.string.str_fb_value_photo), photo.photoId);
            Intent editIntent = new Intent(getActivity(), AddPhotoActivity.class);
            editIntent.putExtra("EDITING_KEY", true);
            editIntent.putExtra("PHOTO_KEY", photo);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                startActivity(editIntent,
                        ActivityOptions.makeCustomAnimation(getActivity(), R.anim.slide_in_from_right, R.anim.fade_out).toBundle());
            else {
                Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(
                        getActivity(),
                        R.anim.slide_in_from_right,
                        R.anim.fade_out).toBundle();
                ActivityCompat.startActivity(getActivity(), editIntent, bundle);
            }

        }
    }

    /**
     * Asks for confirmation first. Nothing is recorded or written unless the delete button is
     * pressed, and cancel only closes the dialog.
     */
    @Override
    public void onDeletePhoto(Photo photo, int position) {
        showPopupMessage(null, getString(R.string.str_msg_delete_photo),
                getString(R.string.str_button_delete), (dialog, which) -> {
                    dialog.dismiss();

                    // The photo and position go into fields because the chain's later callbacks,
                    // the retry dialog and a resume after recreation all read them from there
                    // rather than from arguments.
                    this.mPhotoToRemove = photo;
                    this.mPositionToRemove = position;

                    // The progress dialog opens before the first write. Each end of the chain
                    // either plays its final animation (handleRemovingPhotoCondition) or moves it
                    // to the failed state (onRemovePhotoError).
                    showCustomProgressDialog(getString(R.string.str_lbl_deleting), R.drawable.ic_delete_24dp,
                            (CategoryHelper.getCategoryById(mPhotoToRemove.categoryId) != null)? CategoryHelper.getCategoryById(mPhotoToRemove.categoryId).getColour() : -1);
                    attemptRemovingPhotoFromUser();
                },
                getString(R.string.str_button_cancel), (dialog, which) -> {
                    dialog.dismiss();
                });
    }

    /**
     * Logs a select event and opens ReportPhotoActivity with the photo id and the reporting user's
     * id, taken from the cell's currentUserId.
     */
    @Override
    public void onReportPhoto(String photoId, String userId) {
        if (getActivity() != null) {
            AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_view), getString(R.string.str_fb_value_likes), photoId);

            Intent reportPhotoIntent = new Intent(getActivity(), ReportPhotoActivity.class);
            reportPhotoIntent.putExtra("PHOTO_KEY", photoId);
            reportPhotoIntent.putExtra("USER_KEY", userId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                startActivity(reportPhotoIntent,
                        ActivityOptions.makeCustomAnimation(getActivity(), R.anim.slide_in_from_right,R.anim.fade_out).toBundle());
            else {
                Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(
                        getActivity(),
                        R.anim.slide_in_from_right,
                        R.anim.fade_out).toBundle();
                ActivityCompat.startActivity(getActivity(), reportPhotoIntent, bundle);
            }
        }
    }

    /**
     * Sends username, timestamp, location and category to MapActivity. user and location must be
     * non-null, because their fields are read directly. When the row's bitmap is available it is
     * sent as well, as compressed bytes.
     */
    @Override
    public void startMapViewActivity(User user, Long timestamp, Location location, Integer categoryId, BitmapDrawable drawable) {
        if (getActivity() != null) {
            AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_view), getString(R.string.str_fb_value_location), location.photoId);

            Intent viewMapIntent = new Intent(getActivity(), MapActivity.class);
            viewMapIntent.putExtra("USERNAME_KEY", user.username);
            viewMapIntent.putExtra("TIMESTAMP_KEY", timestamp);
            viewMapIntent.putExtra("LOCATION_KEY", location);
            viewMapIntent.putExtra("CATEGORY_KEY", categoryId);
            if (drawable != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // WEBP at quality 25 keeps the byte array small, which matters because intent
                // extras travel in a size-limited Binder transaction.
                drawable.getBitmap().compress(android.graphics.Bitmap.CompressFormat.WEBP, 25, bytes);
                viewMapIntent.putExtra("PHOTO_KEY", bytes.toByteArray());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                startActivity(viewMapIntent,
                        ActivityOptions.makeCustomAnimation(getActivity(), R.anim.slide_in_from_right, R.anim.fade_out).toBundle());
            else {
                Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(
                        getActivity(),
                        R.anim.slide_in_from_right,
                        R.anim.fade_out).toBundle();
                ActivityCompat.startActivity(getActivity(), viewMapIntent, bundle);
            }
        }
    }

    /**
     * For the signed-in user's own id, this calls showFragment(4) on a MainActivity host instead
     * of opening ViewProfileActivity; under any other host activity nothing happens for one's own
     * id. Any other id opens ViewProfileActivity, unless the fragment is detached. The select
     * event is logged in every case.
     */
    @Override
    public void startProfileViewActivity(String userId) {
        AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_view), getString(R.string.str_fb_value_user), userId);

        if (FirebaseAuth.getInstance().getCurrentUser() != null && userId.equals(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())) {
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                ((MainActivity)getActivity()).showFragment(4);
            }
        } else {

            if (getActivity() != null) {
                Intent viewUserIntent = new Intent(getActivity(), ViewProfileActivity.class);
                viewUserIntent.putExtra("USER_ID", userId);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    startActivity(viewUserIntent,
                            ActivityOptions.makeCustomAnimation(getActivity(), R.anim.slide_in_from_right, R.anim.fade_out).toBundle());
                else {
                    Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(
                            getActivity(),
                            R.anim.slide_in_from_right,
                            R.anim.fade_out).toBundle();
                    ActivityCompat.startActivity(getActivity(), viewUserIntent, bundle);
                }
            }
        }
    }

    /**
     * Last step of a successful like chain. Clearing serviceMap marks that nothing is pending. The
     * isAdded check is there because getString needs an attached fragment; while detached, the map
     * keeps its flags.
     */
    @Override
    public void onPhotoLiked(String photoId) {
        if (getActivity() != null && isAdded()) {
            AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_like), getString(R.string.str_fb_value_photo), photoId);
            serviceMap.clear();
        }
    }

    /**
     * Last step of a successful unlike chain, handled the same way as onPhotoLiked.
     */
    @Override
    public void onPhotoUnliked(String photoId) {
        if (getActivity() != null && isAdded()) {
            AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_unlike), getString(R.string.str_fb_value_photo), photoId);
            serviceMap.clear();
        }
    }

    /**
     * Starts a fresh feed. It empties the cursor list (creating it if a restore left it null), the
     * adapter, mData and the loading row, then starts the query for the filter type. The two
     * search types hide the empty state and attach live listeners for the lowercased text. A null
     * filter or type leaves the list empty.
     */
    protected void getFeedFromFilter(Filter filter) {
        if (oldestPostId != null)
            oldestPostId.clear();
        else
            oldestPostId = new ArrayList<>();
        mAdapter.clear();
        mData.clear();
        mAdapter.setMore(false);
        mAdapter.notifyDataSetChanged();

        if (filter != null && filter.getType() != null) {
            switch (filter.getType()) {
                case ALL_POSTS:
                    attemptGettingAllPhotos();
                    break;
                case BY_DATE:
                    attemptGettingPhotosByDate(filter.getFilterStartDate(), filter.getFilterEndDate());
                    break;
                case CATEGORY:
                    attemptGettingPhotosByCategory(filter.getFilterCategories());
                    break;
                case RATING:
                    attemptGettingPhotosByRating(filter.getFilterRatings());
                    break;
                case CRITERIA_USER:
                    hideNoDataAvailable();
                    attemptSearchingPhotosByUser(filter.getSearchCriteria().toLowerCase());
                    break;
                case CRITERIA_PHOTO:
                    hideNoDataAvailable();
                    attemptSearchingPhotos(filter.getSearchCriteria().toLowerCase());
                    break;
            }
        }
    }

    /**
     * Fetches the page after the last cursor for the four paged filter types; the search types
     * have no paging. The queries read the last entry of oldestPostId, so a first page must have
     * pushed a cursor before this is called.
     */
    protected void getNextPageFromFilter(Filter filter) {
        if (filter != null && filter.getType() != null) {
            switch (filter.getType()) {
                case ALL_POSTS:
                    attemptGettingAllPhotosNextPage();
                    break;
                case BY_DATE:
                    attemptGettingPhotosByDateNextPage(filter.getFilterStartDate(), filter.getFilterEndDate());
                    break;
                case CATEGORY:
                    attemptGettingPhotosByCategoryNextPage(filter.getFilterCategories());
                    break;
                case RATING:
                    attemptGettingPhotosByRatingNextPage(filter.getFilterRatings());
                    break;
            }
        }
    }

    @Override
    public void getNextPage() {

    }

    /**
     * Builds a new dialog without a title on each call, after dismissing the previous one, so
     * progressDialog always points at the one on screen. colour is a colour resource, or -1 to
     * keep the arc's default. The FAB's click listener is what shows the progress circle. Nothing
     * happens without a context.
     */
    private void showCustomProgressDialog(String message, @DrawableRes int icon, @ColorRes int colour) {
        if (getContext() != null) {

            if (progressDialog != null)
                progressDialog.dismiss();

            progressDialog = new Dialog(getContext());
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.layout_progress_dialog);
            progressDialog.setCanceledOnTouchOutside(false);

            TextView title = (TextView)progressDialog.findViewById(R.id.push_title);
            title.setText(message);

            FABProgressCircleUpdate fabProgressCircle = (FABProgressCircleUpdate)progressDialog.findViewById(R.id.fabProgressCircle);
            if (colour != -1)
                fabProgressCircle.setArcColor(ContextCompat.getColor(getContext(), colour));

            FloatingActionButton fab = (FloatingActionButton)progressDialog.findViewById(R.id.fab);
            fab.setImageDrawable(ContextCompat.getDrawable(getContext(), icon));
            fab.setOnClickListener(view -> fabProgressCircle.show());

            // programmatically trigger click to start task
            fab.performClick();
            progressDialog.show();
        }
    }

    /**
     * Moves the current dialog to its failed look (circle hidden, failed title, white close icon,
     * FAB disabled) and then dismisses it. With no dialog or no context, nothing happens.
     */
    private void showFailCustomProgressDialog() {
        if (getContext() != null) {
            if (progressDialog != null) {

                FABProgressCircleUpdate fabProgressCircle = (FABProgressCircleUpdate)progressDialog.findViewById(R.id.fabProgressCircle);
                fabProgressCircle.hide();

                ((TextView)progressDialog.findViewById(R.id.push_title)).setText(getString(R.string.str_lbl_failed));

                Drawable failIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_close_24dp);
                ViewUtil.setColourFilter(failIcon, R.color.white);

                FloatingActionButton fab = (FloatingActionButton)progressDialog.findViewById(R.id.fab);
                fab.setImageDrawable(failIcon);
                fab.setEnabled(false);

                progressDialog.dismiss();
            }
        }
    }

    /**
     * Plays the circle's closing animation and attaches the listener that the success paths use to
     * finish: logging, setting the done title and dismissing. With no dialog the listener is never
     * attached, so that finishing work does not run.
     */
    private void startFinalProgressAnimation(FABProgressListener listener) {
        if (progressDialog != null) {
            FABProgressCircleUpdate fabProgressCircle = (FABProgressCircleUpdate)progressDialog.findViewById(R.id.fabProgressCircle);
            fabProgressCircle.beginFinalAnimation();
            fabProgressCircle.attachListener(listener);
        }
    }

    /**
     * Every database reference comes from the instance for the same URL string. The storage
     * reference comes from the bucket named in resources, read through the application context.
     * This is called from onCreateView, where getString is available.
     */
    protected void initFirebaseReferences() {
        // Get a reference to the photos
        mPhotoReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference().child(getString(R.string.str_fb_ref_photos));
        mUserReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference().child(getString(R.string.str_fb_ref_users));
        mLikeReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference().child(getString(R.string.str_fb_ref_user_likes));

        mLocationReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference().child(getString(R.string.str_fb_ref_locations));
        mPhotoStorageReference = FirebaseStorage.getInstance(PhotoADayApplication.getAppContext().getString(R.string.str_storage_bucket)).getReference().
                child(PhotoADayApplication.getAppContext().getString(R.string.str_fb_ref_photos));

        // Get a reference to the photo ratings
        mPhotoRatingReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference().child(getString(R.string.str_fb_ref_photo_ratings));
        mUserStatsReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference().child(getString(R.string.str_fb_ref_user_stats));
    }

    /**
     * Sorts the page with Photo's own ordering, rebuilds preloading for it, and wraps each photo
     * in a PhotoCell bound to the current user's id. If nobody is signed in, each photo instead
     * triggers the logged-out message and onLogout. showData appends, so callers that want a
     * replacement clear mData first, as getFeedFromFilter and the search listeners do.
     */
    protected void showPhotos(List<Photo> list, boolean hasMore) {
        Collections.sort(list);

        setupPreLoading(list);

        List<SectionPanel> data = new ArrayList<>();
        for (Photo photo : list) {
            if(FirebaseAuth.getInstance().getCurrentUser() != null) {
                data.add(SectionPanel.createRow(new PhotoCell(photo, Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())));
            } else {
                showNotificationMessage(getString(R.string.str_msg_logged_out_error));
                ((AbstractActivity)Objects.requireNonNull(getActivity())).onLogout(false);
            }
        }

        showData(data, hasMore);
    }

    /**
     * Replaces the Glide preloader with one built for this list.
     */
    private void setupPreLoading(List<Photo> list) {
        // clearOnScrollListeners removes every scroll listener on the RecyclerView, not just the
        // old preloader. Any other scroll listener has to be added again after a first page is
        // shown.
        getRecyclerView().clearOnScrollListeners();
        // The model provider is given the page, the storage folder and the numeric arguments
        // shown. The preloader combines it with sizeProvider and preloads up to 10 items ahead of
        // the scroll position.
        modelProvider = new PhotoPreloadModelProvider(PhotoADayApplication.getAppContext(), list, mPhotoStorageReference,
                                                                                                2,
                                                                                                480,
                                                                                                480);
        preloader = new RecyclerViewPreloader<>(
                GlideApp.with(PhotoADayApplication.getAppContext()), modelProvider, sizeProvider, 10);
        getRecyclerView().addOnScrollListener(preloader);
    }

    /**
     * Appends to mData, reloads the adapter from all of mData, and sets the loading-row flag;
     * notifyDataSetChanged redraws everything. Example: with 10 rows shown and 10 more arriving
     * with hasMore true, the adapter holds 20 data rows plus the loading row.
     */
    protected void showData(List<SectionPanel> data, boolean hasMore) {
        if (mData == null)
            mData = new ArrayList<>();
        mData.addAll(data);
        mAdapter.clear();
        mAdapter.addAllData(mData);
        mAdapter.setMore(hasMore);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sorts the new page, adds it to the existing preload model (or builds one if none exists),
     * and appends rows with ranged notifications. A signed-in user is required, because
     * requireNonNull throws a NullPointerException otherwise.
     */
    protected void showMorePhotos(List<Photo> list, boolean hasMore) {
        Collections.sort(list);

        // The addMorePhotos cast relies on callers passing an ArrayList, which every call in this
        // class does.
        if (modelProvider == null)
            setupPreLoading(list);
        else
            modelProvider.addMorePhotos((ArrayList<Photo>) list);

        List<SectionPanel> data = new ArrayList<>();
        for (Photo photo : list)
            data.add(SectionPanel.createRow(new PhotoCell(photo, Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())));

        showMoreData(data, hasMore);
    }

    /**
     * Works out where the new rows start before adding them. Example: 10 rows plus a loading row
     * gives a count of 11 and a start of 10. When 5 rows arrive with hasMore still true, the count
     * becomes 16, so position 10 is reported removed and 6 positions from 10 are reported
     * inserted: the 5 rows and the new loading row.
     */
    private void showMoreData(List<SectionPanel> data, boolean hasMore) {
        if (mData == null)
            mData = new ArrayList<>();
        mData.addAll(data);
        boolean hadMore = mAdapter.getMore();
        int start = mAdapter.getItemCount() - (hadMore ? 1 : 0);
        mAdapter.addAllData(data);
        mAdapter.setMore(hasMore);
        if (!data.isEmpty()) {
            // The loading row gives way to the new rows and, while more come, a new loading row.
            if (hadMore)
                mAdapter.notifyItemRemoved(start);
            mAdapter.notifyItemRangeInserted(start, mAdapter.getItemCount() - start);
        }
    }

    /**
     * Checks the chains in a fixed order (like, then unlike, then delete), each by its first
     * step's flag, which reads false when absent. The like and unlike handlers do nothing when
     * given a null UserLike, so only the delete branch acts here: it reruns the first step still
     * marked false.
     */
    private void checkUnfinishedService() {
        if (serviceMap != null && serviceMap.size() > 0) {
            if (serviceMap.get(ServiceProcesses.ADD_LIKE_TO_DATABASE)) {
                handleLikeServiceError(getLastFailedService(), null);
            } else if (serviceMap.get(ServiceProcesses.REMOVE_LIKE_FROM_DATABASE)) {
                handleUnlikeServiceError(getLastFailedService(), null);
            } else if (serviceMap.get(ServiceProcesses.REMOVE_PHOTO_FROM_USER)) {
                retryRemovingPhotoProcess();
            }
        }
    }

    /**
     * Walks the keys in ascending order, as SparseBooleanArray keeps them, and returns the first
     * key whose flag is false, or -1 when every flag is true. Which step counts as first therefore
     * depends on the numeric values of the ServiceProcesses constants.
     */
    private int getLastFailedService() {
        for (int i = 0; i < serviceMap.size(); i++) {
            int key = serviceMap.keyAt(i);
            if (!Boolean.valueOf(serviceMap.get(key)))
                return key;
        }
        return -1;
    }

    protected void attemptLikingPhoto(String userId, String photoId) {

        if (!isConnected()) return;

        // Check that like does not already exist first.
        mLikeReference.orderByChild(getString(R.string.str_fb_ref_photo_id)).startAt(photoId).endAt(photoId+"\uf8ff").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    Log.d(TAG, "attemptCheckingPhotoLikeExists:success");
                    boolean isLiked = false;
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        UserLike userLike = child.getValue(UserLike.class);
                        if (userLike != null && userLike.photoId.equals(photoId) && userLike.userId.equals(userId))
                            isLiked = true;
                    }

                    if (!isLiked)
                        addNewUserLike(userId, photoId);
                } else {
                    Log.d(TAG, "attemptCheckingPhotoLikeNotExists:success");
                    addNewUserLike(userId, photoId);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.e(TAG, "attemptCheckingPhotoLikeExists:failure");
            }
        });
    }

    /**
     * Resets serviceMap for the like chain, takes a fresh push key, and stores the record under
     * that key with the key also saved inside it, so later steps can refer to the like by
     * userLikeId. Success moves on to updatePhotoWithLike. Failure records the step as false and,
     * since this is the first step, only clears the map. If no key is generated, nothing is
     * written.
     */
    private void addNewUserLike(String userId, String photoId) {

        setupLikePhotoService();

        String userLikeId = mLikeReference.push().getKey();

        UserLike userLike = new UserLike();
        userLike.userId = userId;
        userLike.userLikeId = userLikeId;
        userLike.photoId = photoId;

        Map<String, Object> likeValues = userLike.toMap();

        if (userLikeId != null) {
            mLikeReference.child(userLikeId).setValue(likeValues, (databaseError, databaseReference) -> {
                if (databaseError == null) {
                    Log.d(TAG, "attemptLikingPhoto-addLikeToDatabase:success");
                    serviceMap.put(ServiceProcesses.ADD_LIKE_TO_DATABASE, true);
                    updatePhotoWithLike(userLike);
                } else {
                    Log.w(TAG, "attemptLikingPhoto-addLikeToDatabase:failure " + databaseError.getMessage());
                    serviceMap.put(ServiceProcesses.ADD_LIKE_TO_DATABASE, false);
                    handleLikeServiceError(ServiceProcesses.ADD_LIKE_TO_DATABASE, userLike);
                }
            });
        }
    }

    /**
     * One false flag per like step, after discarding the flags of any earlier chain.
     */
    private void setupLikePhotoService() {
        if (serviceMap != null)
            serviceMap.clear();
        else
            serviceMap = new SparseBooleanArray();
        serviceMap.put(ServiceProcesses.ADD_LIKE_TO_DATABASE, false);
        serviceMap.put(ServiceProcesses.UPDATE_PHOTO_WITH_LIKE, false);
        serviceMap.put(ServiceProcesses.UPDATE_USER_WITH_LIKE, false);
    }

    /**
     * Undoes what completed before the failing step, then clears the map. A failure at the photo
     * update deletes the like record; a failure at the user update also takes the like back off
     * the photo. A failure at the first step has nothing to undo. With a null UserLike nothing
     * happens and the map keeps its flags.
     */
    private void handleLikeServiceError(int errorStep, UserLike userLike) {
        if (userLike != null) {
            switch (errorStep) {
                case ServiceProcesses.ADD_LIKE_TO_DATABASE:
                    serviceMap.clear();
                    break;
                case ServiceProcesses.UPDATE_PHOTO_WITH_LIKE:
                    removeLikeFromDatabase(userLike.userLikeId);
                    serviceMap.clear();
                    break;
                case ServiceProcesses.UPDATE_USER_WITH_LIKE:
                    removeLikeFromPhoto(userLike.userLikeId, userLike.photoId);
                    removeLikeFromDatabase(userLike.userLikeId);
                    serviceMap.clear();
                    break;
            }
        }
    }

    /**
     * Second like step. The read confirms the photo exists, then the update runs as a transaction
     * with Photo.changeLike, so Firebase reruns it against fresh data if another client changes
     * the photo at the same time. Only a committed transaction whose final snapshot exists counts
     * as success and moves on to updateUserWithLike. An absent photo, a cancelled read or an
     * aborted transaction all roll back through handleLikeServiceError.
     */
    private void updatePhotoWithLike(UserLike userLike) {

        // Get the photo associated with the given ID
        mPhotoReference.child(userLike.photoId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "updatePhotoWithLike-getPhotoFromDatabase:success");
                Photo photo = dataSnapshot.getValue(Photo.class);
                if (photo != null) {
                    // Push updated photo to the database
                    mPhotoReference.child(photo.photoId).runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {
                            return Photo.changeLike(mutableData, userLike.userLikeId, true);
                        }

                        @Override
                        public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot snapshot) {
                            if (databaseError == null && committed && snapshot != null && snapshot.exists()) {
                                Log.d(TAG, "updatePhotoWithLike-updatePhotoFromDatabase:success");
                                serviceMap.put(ServiceProcesses.UPDATE_PHOTO_WITH_LIKE, true);
                                updateUserWithLike(userLike);
                            } else {
                                Log.w(TAG, "updatePhotoWithLike-updatePhotoFromDatabase:failure " + (databaseError != null ? databaseError.getMessage() : ""));
                                serviceMap.put(ServiceProcesses.UPDATE_PHOTO_WITH_LIKE, false);
                                handleLikeServiceError(ServiceProcesses.UPDATE_PHOTO_WITH_LIKE, userLike);
                            }
                        }
                    });
                } else {
                    Log.w(TAG, "updatePhotoWithLike-getPhotoFromDatabase:failure");
                    serviceMap.put(ServiceProcesses.UPDATE_PHOTO_WITH_LIKE, false);
                    handleLikeServiceError(ServiceProcesses.UPDATE_PHOTO_WITH_LIKE, userLike);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError e) {
                Log.w(TAG, "updatePhotoWithLike-getPhotoFromDatabase:failure " + e.getMessage());
                serviceMap.put(ServiceProcesses.UPDATE_PHOTO_WITH_LIKE, false);
                handleLikeServiceError(ServiceProcesses.UPDATE_PHOTO_WITH_LIKE, userLike);
            }
        });
    }

    /**
     * Third like step, on the liker's user node. It reads the user, adds the like key to
     * photosLiked (creating the map when absent), stamps updatedAt, and writes the whole map back.
     * On success it starts the stats update without waiting for it, marks the step done and calls
     * onPhotoLiked, which clears serviceMap. On any failure the photo update and the like record
     * are undone.
     */
    private void updateUserWithLike(UserLike userLike) {

        // Get the User details associated with the given ID
        mUserReference.child(userLike.userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "updateUserWithLike-getUserFromDatabase:success");
                User user = dataSnapshot.getValue(User.class);
                if (user != null) {

                    if (user.photosLiked == null)
                        user.photosLiked = new HashMap<>();
                    user.photosLiked.put(userLike.userLikeId, true);
                    user.updatedAt = new Date().getTime();

                    Map<String, Object> userValues = user.toMap();

                    // Push updated user to the database
                    mUserReference.child(user.userId).setValue(userValues, (databaseError, databaseReference) -> {
                        if (databaseError == null) {
                            Log.d(TAG, "updateUserWithLike-updateUserFromDatabase:success");
                            updateUserStatsWithLike(userLike, true);

                            serviceMap.put(ServiceProcesses.UPDATE_USER_WITH_LIKE, true);
                            onPhotoLiked(userLike.photoId);
                        } else {
                            Log.w(TAG, "updateUserWithLike-updateUserFromDatabase:failure " + databaseError.getMessage());
                            serviceMap.put(ServiceProcesses.UPDATE_USER_WITH_LIKE, false);
                            handleLikeServiceError(ServiceProcesses.UPDATE_USER_WITH_LIKE, userLike);
                        }
                    });
                } else {
                    Log.w(TAG, "updateUserWithLike-getUserFromDatabase:failure");
                    serviceMap.put(ServiceProcesses.UPDATE_USER_WITH_LIKE, false);
                    handleLikeServiceError(ServiceProcesses.UPDATE_USER_WITH_LIKE, userLike);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError e) {
                Log.w(TAG, "updateUserWithLike-getUserFromDatabase:failure " + e.getMessage());
                serviceMap.put(ServiceProcesses.UPDATE_USER_WITH_LIKE, false);
                handleLikeServiceError(ServiceProcesses.UPDATE_USER_WITH_LIKE, userLike);
            }
        });
    }

    /**
     * Read-modify-write of the liker's stats: a total plus nested year, month and week counters.
     * The keys are the current year number, DateUtil's month name for Calendar's zero-based month,
     * and Calendar's week of the month. Levels not yet stored are created fresh. The write has no
     * completion listener, and its outcome is not reported back to the chain.
     */
    private void updateUserStatsWithLike(UserLike userLike, boolean like) {
        mUserStatsReference.child(userLike.userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "getUserStatsFromDatabase:success");
                UserStats userStats = dataSnapshot.getValue(UserStats.class);

                String currentYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
                String currentMonth = DateUtil.getMonthNameForInt(Calendar.getInstance().get(Calendar.MONTH));
                String currentWeek = String.valueOf(Calendar.getInstance().get(Calendar.WEEK_OF_MONTH));

                if (userStats == null) userStats = new UserStats();
                userStats.userStatsId = userLike.userId;
                userStats.updatedAt = new Date().getTime();
                // The total goes up or down by one with no floor.
                userStats.photoLikesCount = (like) ? userStats.photoLikesCount + 1 : userStats.photoLikesCount - 1;

                if (userStats.dateStats == null) userStats.dateStats = new DateStats();

                MonthlyStats monthlyStats;
                WeeklyStats weeklyStats;

                YearlyStats yearlyStats = userStats.dateStats.getYearlyStats(currentYear);
                if (yearlyStats != null) {
                    monthlyStats = yearlyStats.getMonthlyStats(currentMonth);
                    if (monthlyStats != null) {
                        weeklyStats = monthlyStats.getWeeklyStats(currentWeek);
                        if (weeklyStats == null) weeklyStats = new WeeklyStats();
                    } else {
                        monthlyStats = new MonthlyStats();
                        weeklyStats = new WeeklyStats();
                    }
                } else {
                    yearlyStats = new YearlyStats();
                    monthlyStats = new MonthlyStats();
                    weeklyStats = new WeeklyStats();
                }

                // The nested counters never go below 0 on an unlike: a week at 0 stays at 0, and a
                // week at 3 becomes 2. Each level is stored back into its parent after counting,
                // which attaches any level that was just created.
                weeklyStats.photoLikesCount = (like) ? weeklyStats.photoLikesCount + 1 : weeklyStats.photoLikesCount > 0 ? weeklyStats.photoLikesCount - 1 : 0;
                monthlyStats.setWeeklyStats(currentWeek, weeklyStats);

                monthlyStats.photoLikesCount = (like) ? monthlyStats.photoLikesCount + 1 : monthlyStats.photoLikesCount > 0 ? monthlyStats.photoLikesCount - 1 : 0;
                yearlyStats.setMonthlyStats(currentMonth, monthlyStats);

                yearlyStats.photoLikesCount = (like) ? yearlyStats.photoLikesCount + 1 : yearlyStats.photoLikesCount > 0 ? yearlyStats.photoLikesCount - 1 : 0;
                userStats.dateStats.setYearlyStats(currentYear, yearlyStats);

                // setValue through the snapshot's own reference replaces the whole stats node with
                // the rebuilt map.
                Map<String, Object> userStatsValues = userStats.toMap();
                // Push updated user stats to the database
                dataSnapshot.getRef().setValue(userStatsValues);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError e) {
                Log.e(TAG, "getUserStatsFromDatabase:failure " + e.getMessage());
            }
        });
    }

    /**
     * Needs a connection. It runs the same prefix query as liking, and the exact photo and user
     * match must be found before anything is removed. The record deleted is the one the cell
     * holds, keyed by its userLikeId. With no match nothing happens.
     */
    protected void attemptUnlikingPhoto(UserLike userLike) {

        if (!isConnected()) return;

        // Check that like exists first.
        mLikeReference.orderByChild(getString(R.string.str_fb_ref_photo_id)).startAt(userLike.photoId).endAt(userLike.photoId+"\uf8ff").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    Log.d(TAG, "attemptCheckingPhotoLikeExists:success");
                    boolean isLiked = false;
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        UserLike userL = child.getValue(UserLike.class);
                        if (userL != null && userL.photoId.equals(userLike.photoId) && userL.userId.equals(userLike.userId))
                            isLiked = true;
                    }

                    if (isLiked)
                         removeUserLike(userLike);
                } else {
                    Log.d(TAG, "attemptCheckingPhotoLikeNotExists:success");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.e(TAG, "attemptCheckingPhotoLikeExists:failure");
            }
        });
    }

    /**
     * First unlike step. It resets serviceMap to the three unlike flags and deletes the like
     * record by key with setValue(null). Success continues to removeLikeFromPhoto; failure only
     * clears the map, because nothing has changed yet.
     */
    private void removeUserLike(UserLike userLike) {

        if (!isConnected()) return;

        setupUnlikePhotoService();
        mLikeReference.child(userLike.userLikeId).setValue(null, (databaseError, databaseReference) -> {
                if (databaseError == null) {
                    Log.d(TAG, "unlikePhoto-removeLikeFromDatabase:success");
                    serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_DATABASE, true);
                    removeLikeFromPhoto(userLike);
                } else {
                    Log.w(TAG, "unlikePhoto-removeLikeFromDatabase:failure " + databaseError.getMessage());
                    serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_DATABASE, false);
                    handleUnlikeServiceError(ServiceProcesses.REMOVE_LIKE_FROM_DATABASE, userLike);
                }
        });

    }

    /**
     * Second unlike step: the same existence read and transaction as updatePhotoWithLike, with
     * changeLike told to remove. On failure, the like record deleted in step one is written back.
     */
    private void removeLikeFromPhoto(UserLike userLike) {

        if (!isConnected()) return;

        // Get the photo associated with the given ID
        mPhotoReference.child(userLike.photoId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "removeLikeFromPhoto-getPhotoFromDatabase:success");
                Photo photo = dataSnapshot.getValue(Photo.class);
                if (photo != null) {
                    // Push updated photo to the database
                    mPhotoReference.child(photo.photoId).runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {
                            return Photo.changeLike(mutableData, userLike.userLikeId, false);
                        }

                        @Override
                        public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot snapshot) {
                            if (databaseError == null && committed && snapshot != null && snapshot.exists()) {
                                Log.d(TAG, "removeLikeFromPhoto-updatePhotoFromDatabase:success");
                                serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_PHOTO, true);
                                removeLikeFromUser(userLike);
                            } else {
                                Log.w(TAG, "removeLikeFromPhoto-updatePhotoFromDatabase:failure " + (databaseError != null ? databaseError.getMessage() : ""));
                                serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_PHOTO, false);
                                handleUnlikeServiceError(ServiceProcesses.REMOVE_LIKE_FROM_PHOTO, userLike);
                            }
                        }
                    });
                } else {
                    Log.w(TAG, "removeLikeFromPhoto-updatePhotoFromDatabase:failure no photo was found");
                    serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_PHOTO, false);
                    handleUnlikeServiceError(ServiceProcesses.REMOVE_LIKE_FROM_PHOTO, userLike);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError e) {
                Log.w(TAG, "removeLikeFromPhoto-getPhotoFromDatabase:failure " + e.getMessage());
                serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_PHOTO, false);
                handleUnlikeServiceError(ServiceProcesses.REMOVE_LIKE_FROM_PHOTO, userLike);
            }
        });
    }

    /**
     * Third unlike step. It removes the like key from the liker's photosLiked, stamps updatedAt
     * and writes the user back, then decrements the stats, marks the step done and calls
     * onPhotoUnliked. On failure both earlier steps are reversed.
     */
    private void removeLikeFromUser(UserLike userLike) {

        // Get the User details associated with the given ID
        mUserReference.child(userLike.userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "unlikePhoto-getUserFromDatabase:success");

                User user = dataSnapshot.getValue(User.class);
                if (user != null) {

                    if (user.photosLiked != null)
                        user.photosLiked.remove(userLike.userLikeId);
                    user.updatedAt = new Date().getTime();

                    Map<String, Object> userValues = user.toMap();

                    mUserReference.child(user.userId).setValue(userValues, (databaseError, databaseReference) -> {
                        if (databaseError == null) {
                            Log.d(TAG, "removeLikeFromUser-updateUserFromDatabase:success");
                            updateUserStatsWithLike(userLike, false);

                            serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_USER, true);
                            onPhotoUnliked(userLike.photoId);
                        } else {
                            Log.w(TAG, "removeLikeFromUser-updateUserFromDatabase:failure no user was found " + databaseError.getMessage());
                            serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_USER, false);
                            handleUnlikeServiceError(ServiceProcesses.REMOVE_LIKE_FROM_USER, userLike);
                        }
                    });
                } else {
                    Log.w(TAG, "removeLikeFromUser-getUserFromDatabase:failure no user was found");
                    serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_USER, false);
                    handleUnlikeServiceError(ServiceProcesses.REMOVE_LIKE_FROM_USER, userLike);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError e) {
                Log.w(TAG, "removeLikeFromUser-getUserFromDatabase:failure no user was found " + e.getMessage());
                serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_USER, false);
                handleUnlikeServiceError(ServiceProcesses.REMOVE_LIKE_FROM_USER, userLike);
            }
        });
    }

    /**
     * Reverses the completed unlike steps, then clears the map. A failure at the photo step
     * restores the like record. A failure at the user step also puts the like back on the photo,
     * using the non-transactional updatePhotoWithLike(String, String). A null UserLike does
     * nothing.
     */
    private void handleUnlikeServiceError(int errorStep, UserLike userLike) {
        if (userLike != null) {
            switch (errorStep) {
                case ServiceProcesses.REMOVE_LIKE_FROM_DATABASE:
                    serviceMap.clear();
                    break;
                case ServiceProcesses.REMOVE_LIKE_FROM_PHOTO:
                    addLikeToDatabase(userLike);
                    serviceMap.clear();
                    break;
                case ServiceProcesses.REMOVE_LIKE_FROM_USER:
                    updatePhotoWithLike(userLike.userLikeId, userLike.photoId);
                    addLikeToDatabase(userLike);
                    serviceMap.clear();
                    break;
            }
        }
    }

    /**
     * One false flag per unlike step, after discarding earlier flags.
     */
    private void setupUnlikePhotoService() {
        if (serviceMap != null)
            serviceMap.clear();
        else
            serviceMap = new SparseBooleanArray();
        serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_DATABASE, false);
        serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_PHOTO, false);
        serviceMap.put(ServiceProcesses.REMOVE_LIKE_FROM_USER, false);
    }

    /**
     * Resets serviceMap for deleting mPhotoToRemove, which must already be set. The location flag
     * exists only for photos with a locationId, so a photo without one can never be retried or
     * rolled back at that step.
     */
    private void setupDeletePhotoService() {
        if (serviceMap != null)
            serviceMap.clear();
        else
            serviceMap = new SparseBooleanArray();
        serviceMap.put(ServiceProcesses.REMOVE_PHOTO_FROM_USER, false);
        serviceMap.put(ServiceProcesses.REMOVE_PHOTO_FROM_DATABASE, false);

        if (mPhotoToRemove.locationId != null)
            serviceMap.put(ServiceProcesses.REMOVE_LOCATION_FROM_DATABASE, false);
    }

    /**
     * First delete step, on the owner's node (the photo's userId, not necessarily the viewer).
     * Reading the user, dropping the photo from photosPosted and writing it back counts as done;
     * an absent user node also counts as done, since there is nothing to detach. A failed write or
     * a cancelled read leads to the failure and retry dialogs. Because serviceMap is reset here,
     * retrying from this step starts all flags over.
     */
    private void attemptRemovingPhotoFromUser() {

        if (!isConnected()) return;

        // Remove the photo from the list of photos posted by its owner
        setupDeletePhotoService();
        mUserReference.child(mPhotoToRemove.userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "attemptRemovingPhotoFromUser-getUserFromDatabase:success");
                User user = dataSnapshot.getValue(User.class);
                if (user != null) {

                    if (user.photosPosted != null)
                        user.photosPosted.remove(mPhotoToRemove.photoId);

                    Map<String, Object> userValues = user.toMap();
                    mUserReference.child(mPhotoToRemove.userId).setValue(userValues, (databaseError, databaseReference) -> {
                        if (databaseError == null) {
                            Log.d(TAG, "attemptRemovingPhotoFromUser-updateUserFromDatabase:success");
                            serviceMap.put(ServiceProcesses.REMOVE_PHOTO_FROM_USER, true);
                            attemptRemovingPhotoFromDatabase();
                        } else {
                            Log.w(TAG, "attemptRemovingPhotoFromUser-updateUserFromDatabase:failure " + databaseError.getMessage());
                            serviceMap.put(ServiceProcesses.REMOVE_PHOTO_FROM_USER, false);
                            onRemovePhotoError();
                        }
                    });
                } else {
                    Log.w(TAG, "attemptRemovingPhotoFromUser-getUserFromDatabase:failure no photo was found");
                    serviceMap.put(ServiceProcesses.REMOVE_PHOTO_FROM_USER, true);
                    attemptRemovingPhotoFromDatabase();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError e) {
                serviceMap.put(ServiceProcesses.REMOVE_PHOTO_FROM_USER, false);
                onRemovePhotoError();
            }
        });
    }

    /**
     * Second delete step: removes the photo node.
     */
    protected void attemptRemovingPhotoFromDatabase() {

        if (!isConnected()) return;

        mPhotoReference.child(mPhotoToRemove.photoId).setValue(null, (databaseError, databaseReference) -> {
            if (databaseError == null) {
                Log.d(TAG, "attemptRemovingPhotoFromDatabase:success");
                serviceMap.put(ServiceProcesses.REMOVE_PHOTO_FROM_DATABASE, true);

                // The photo's locationId picks the next step, matching the flag
                // setupDeletePhotoService created. Photos with a location go on to delete it;
                // others finish straight away.
                if (mPhotoToRemove.locationId != null)
                    attemptRemovingLocationFromDatabase();
                else
                    handleRemovingPhotoCondition();
            } else {
                Log.w(TAG, "attemptRemovingPhotoFromDatabase:failure " + databaseError.getMessage());
                serviceMap.put(ServiceProcesses.REMOVE_PHOTO_FROM_DATABASE, false);
                onRemovePhotoError();
            }
        });
    }

    /**
     * Last delete step for photos with a location. The location is read into mLocationToRemove and
     * then deleted. Unlike the user step, an absent location node counts as a failure.
     */
    private void attemptRemovingLocationFromDatabase() {

        if (!isConnected()) return;

        // Delete the location associated with the given ID
        mLocationReference.child(mPhotoToRemove.locationId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "attemptRemovingLocationFromDatabase-getLocationFromDatabase:success");
                mLocationToRemove = dataSnapshot.getValue(Location.class);
                if (mLocationToRemove != null) {
                    mLocationReference.child(mPhotoToRemove.locationId).setValue(null, (databaseError, databaseReference) -> {
                        if (databaseError == null) {
                            Log.d(TAG, "attemptRemovingLocationFromDatabase:success");
                            serviceMap.put(ServiceProcesses.REMOVE_LOCATION_FROM_DATABASE, true);
                            handleRemovingPhotoCondition();
                        } else {
                            Log.w(TAG, "attemptRemovingLocationFromDatabase:failure " + databaseError.getMessage());
                            serviceMap.put(ServiceProcesses.REMOVE_LOCATION_FROM_DATABASE, false);
                            onRemovePhotoError();
                        }
                    });
                } else {
                    Log.w(TAG, "attemptRemovingLocationFromDatabase-getLocationFromDatabase:failure");
                    serviceMap.put(ServiceProcesses.REMOVE_LOCATION_FROM_DATABASE, false);
                    onRemovePhotoError();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError e) {
                Log.w(TAG, "attemptRemovingLocationFromDatabase-getLocationFromDatabase:failure " + e.getMessage());
                serviceMap.put(ServiceProcesses.REMOVE_LOCATION_FROM_DATABASE, false);
                onRemovePhotoError();
            }
        });
    }

    /**
     * Runs when the progress circle finishes. It logs, removes the row from the adapter and from
     * mData when the index is in range, resets the pending fields, and shows the empty state if no
     * rows remain. It then marks the dialog done, dismisses it, and asks the host to refresh; the
     * host must be MainActivity, because the cast is unconditional. serviceMap keeps its flags,
     * but with mPhotoToRemove null a later retry has no effect.
     */
    private void handleRemovingPhotoCondition() {
        startFinalProgressAnimation(() -> {
            AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_delete), getString(R.string.str_fb_value_photo), mPhotoToRemove.photoId);
            if (mPositionToRemove > -1 && mPositionToRemove < mAdapter.getItemCount()) {
                mAdapter.removeItem(mPositionToRemove);
                if (mPositionToRemove < mData.size())
                    mData.remove(mPositionToRemove);
            }

            if (mLocationToRemove != null)
                mLocationToRemove = null;
            mPhotoToRemove = null;
            mPositionToRemove = -1;

            if (mAdapter.getItemCount() == 0)
                showNoDataAvailable(getString(R.string.str_lbl_no_photos));

            ((TextView)progressDialog.findViewById(R.id.push_title)).setText(getString(R.string.str_lbl_done));
            progressDialog.dismiss();
            ((MainActivity)Objects.requireNonNull(getActivity())).refreshAdapter();
        });
    }

    /**
     * Shows the failed state first, then offers retry or cancel for the step that failed.
     */
    private void onRemovePhotoError() {
        showFailCustomProgressDialog();
        showRemovePhotoRetryDialog();
    }

    /**
     * Retry resumes from the first step still marked false; cancel reverses the steps already
     * done.
     */
    private void showRemovePhotoRetryDialog() {
        showPopupMessage(null, getString(R.string.str_msg_delete_photo_failed),
                getString(R.string.str_button_retry), (dialog, which) -> {
                    dialog.dismiss();
                    retryRemovingPhotoProcess();
                },
                getString(R.string.str_button_cancel), (dialog, which) -> {
                    dialog.dismiss();
                    cancelRemovingPhotoProcess();
                });
    }

    /**
     * Chooses the step to rerun from serviceMap. Nothing happens once mPhotoToRemove is null,
     * which is why the onResume check has no effect after a delete succeeds: the flags remain, but
     * the photo is gone. A result of -1 matches no case.
     */
    private void retryRemovingPhotoProcess() {
        if (mPhotoToRemove != null) {
            switch (getLastFailedService()) {
                case ServiceProcesses.REMOVE_PHOTO_FROM_USER:
                    attemptRemovingPhotoFromUser();
                    break;
                case ServiceProcesses.REMOVE_PHOTO_FROM_DATABASE:
                    attemptRemovingPhotoFromDatabase();
                    break;
                case ServiceProcesses.REMOVE_LOCATION_FROM_DATABASE:
                    attemptRemovingLocationFromDatabase();
                    break;
            }
        }
    }

    /**
     * Rolls back according to the first incomplete step. At the user step nothing has been written
     * yet. At the photo step, the owner's list entry is put back. At the location step, both the
     * photo node and the list entry are rewritten. The map is cleared in each case.
     */
    private void cancelRemovingPhotoProcess() {
        if (mPhotoToRemove != null) {
            switch (getLastFailedService()) {
                case ServiceProcesses.REMOVE_PHOTO_FROM_USER:
                    serviceMap.clear();
                    break;
                case ServiceProcesses.REMOVE_PHOTO_FROM_DATABASE:
                    if (mPhotoToRemove != null)
                        addPhotoToUser(mPhotoToRemove);
                    serviceMap.clear();
                    break;
                case ServiceProcesses.REMOVE_LOCATION_FROM_DATABASE:
                    if (mPhotoToRemove != null) {
                        addPhotoToDatabase(mPhotoToRemove);
                        addPhotoToUser(mPhotoToRemove);
                    }
                    serviceMap.clear();
                    break;
            }
        }
    }

    /**
     * Rollback write used by cancelRemovingPhotoProcess: restores the photo node from the copy
     * held in memory. The outcome is only logged.
     */
    private void addPhotoToDatabase(Photo photo) {

        if (!isConnected()) return;

        Map<String, Object> photoValues = photo.toMap();
        mPhotoReference.child(photo.photoId).setValue(photoValues, (databaseError, databaseReference) -> {
            if (databaseError == null) {
                Log.d(TAG, "addPhotoToDatabase:success");
            } else {
                Log.w(TAG, "addPhotoToDatabase:failure " + databaseError.getMessage());
            }
        });
    }

    /**
     * Writes the record back under its own key, to undo an unlike step. The outcome is only
     * logged.
     */
    protected void addLikeToDatabase(UserLike userLike) {

        if (!isConnected()) return;

        mLikeReference.child(userLike.userLikeId).setValue(userLike.toMap(), (databaseError, databaseReference) -> {
            if (databaseError == null) {
                Log.d(TAG, "addLikeToDatabase:success");
            } else {
                Log.w(TAG, "addLikeToDatabase:failure " + databaseError.getMessage());
            }
        });
    }

    /**
     * Rollback of the first delete step: re-adds the photo id to its owner's photosPosted,
     * creating the map when absent. Errors are only logged.
     */
    private void addPhotoToUser(Photo photo) {

        if (!isConnected()) return;

        // Get the User details associated with the given ID
        mUserReference.child(photo.userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "addPhotoToUser-getUserFromDatabase:success");
                User user = dataSnapshot.getValue(User.class);
                if (user != null) {

                    if (user.photosPosted == null)
                        user.photosPosted = new HashMap<>();
                    user.photosPosted.put(photo.photoId, true);

                    Map<String, Object> userValues = user.toMap();
                    mUserReference.child(user.userId).setValue(userValues, (databaseError, databaseReference) -> {
                        if (databaseError == null)
                            Log.d(TAG, "addPhotoToUser-updateUserFromDatabase:success");
                        else
                            Log.w(TAG, "addPhotoToUser-updateUserFromDatabase:failure no user was found");
                    });
                } else {
                    Log.w(TAG, "updateUserWithPhoto-getUserFromDatabase:failure no user was found");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError e) {
                Log.w(TAG, "updateUserWithPhoto-getUserFromDatabase:failure " + e.getMessage());
            }
        });
    }

    /**
     * Deletes a like record by key; used when a like chain fails at a later step.
     */
    protected void removeLikeFromDatabase(String userLikeId) {

        if (!isConnected()) return;

        mLikeReference.child(userLikeId).setValue(null, (databaseError, databaseReference) -> {
            if (databaseError == null) {
                Log.d(TAG, "removeLikeFromDatabase:success");
            } else {
                Log.w(TAG, "removeLikeFromDatabase:failure " + databaseError.getMessage());
            }
        });
    }

    /**
     * Non-transactional like-back used only by handleUnlikeServiceError. It reads the photo,
     * raises likesCount by one, adds the like key to userLikes, and writes the whole photo back.
     */
    private void updatePhotoWithLike(String userLikeId, String photoId) {

        // Get the photo associated with the given ID
        mPhotoReference.child(photoId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "updatePhotoWithLike-getPhotoFromDatabase:success");
                Photo photo = dataSnapshot.getValue(Photo.class);
                if (photo != null) {
                    photo.likesCount++;
                    if (photo.userLikes == null)
                        photo.userLikes = new HashMap<>();
                    photo.userLikes.put(userLikeId, true);

                    Map<String, Object> photoValues = photo.toMap();
                    mPhotoReference.child(photo.photoId).setValue(photoValues, (databaseError, databaseReference) -> {
                        if (databaseError == null) {
                            Log.d(TAG, "updatePhotoWithLike-updatePhotoFromDatabase:success");
                        } else {
                            Log.w(TAG, "updatePhotoWithLike-updatePhotoFromDatabase:failure " + databaseError.getMessage());
                        }
                    });
                } else {
                    Log.w(TAG, "updatePhotoWithLike-getPhotoFromDatabase:failure");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError e) {
                Log.w(TAG, "updatePhotoWithLike-getPhotoFromDatabase:failure " + e.getMessage());
            }
        });
    }

    /**
     * Non-transactional counterpart used when a like chain fails at the user step. It lowers
     * likesCount by one, drops the key from userLikes, and writes the photo back.
     */
    protected void removeLikeFromPhoto(String userLikeId, String photoId) {

        if (!isConnected()) return;

        // Get the photo associated with the given ID
        mPhotoReference.child(photoId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "removeLikeFromPhoto-getPhotoFromDatabase:success");
                Photo photo = dataSnapshot.getValue(Photo.class);
                if (photo != null) {
                    photo.likesCount--;
                    if (photo.userLikes != null)
                        photo.userLikes.remove(userLikeId);

                    Map<String, Object> photoValues = photo.toMap();
                    // Push updated photo to the database
                    mPhotoReference.child(photo.photoId).setValue(photoValues, (databaseError, databaseReference) -> {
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
            public void onCancelled(@NonNull DatabaseError e) {
                Log.w(TAG, "removeLikeFromPhoto-getPhotoFromDatabase:failure " + e.getMessage());
            }
        });
    }

    /**
     * First page of the date filter: photos ordered by createdAt between the start of the first
     * day and the end of the last day, of which the 10 newest are returned. The same bounds are
     * checked again for each photo, which also drops photos with no createdAt. Exactly 10 children
     * means more may exist. An empty result shows the empty state unless hasPreviousPhotos is set;
     * a cancelled read shows it regardless.
     */
    private void attemptGettingPhotosByDate(Date filterStartDate, Date filterEndDate) {

        if (!isConnected()) return;

        hideNoDataAvailable();
        showLoader();

        mPhotoReference.orderByChild(getString(R.string.str_fb_ref_created_at))
                .startAt(DateUtil.atStartOfDay(filterStartDate).getTime())
                .endAt(DateUtil.atEndOfDay(filterEndDate).getTime())
                .limitToLast(10)
                .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "attemptGettingPhotosByDate - getPhotosFromDatabase:success");
                hideLoader();
                if (dataSnapshot.hasChildren()) {
                    List<Photo> photoList = new ArrayList<>();
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        Photo photo = child.getValue(Photo.class);
                        if (photo != null && photo.getCreatedAtLong() != null &&
                                photo.getCreatedAtLong() >= DateUtil.atStartOfDay(filterStartDate).getTime() &&
                                photo.getCreatedAtLong() <= DateUtil.atEndOfDay(filterEndDate).getTime())
                            photoList.add(photo);
                    }

                    if (isAdded()) {
                        // Children come back in ascending createdAt order, so the first photo is
                        // the oldest and becomes the cursor.
                        oldestPostId.add(photoList.get(0).photoId);
                        if (!photoList.isEmpty())
                            showPhotos(photoList, dataSnapshot.getChildrenCount() == 10);
                        else if (dataSnapshot.getChildrenCount() == 10)
                            attemptGettingPhotosByDate(filterStartDate, filterEndDate);
                        else
                            showMorePhotos(new ArrayList<>(), false);
                    }
                } else {
                    if (isAdded() && !hasPreviousPhotos)
                        showNoDataAvailable((DateUtils.isToday(filterEndDate.getTime())) ? getString(R.string.str_lbl_no_photos_today) : getString(R.string.str_lbl_no_photos_date));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.w(TAG, "attemptGettingPhotosByDate - getPhotosFromDatabase:failure " + databaseError.getMessage());
                if (isAdded()) {
                    hideLoader();
                    showNoDataAvailable((DateUtils.isToday(filterEndDate.getTime())) ? getString(R.string.str_lbl_no_photos_today) : getString(R.string.str_lbl_no_photos_date));
                }
            }
        });
    }

    /**
     * Later pages go by key, not by createdAt: the 10 keys up to and including the last cursor.
     * The date window is applied again to each photo, and the repeated cursor photo is skipped.
     * The first child's key, the lowest, becomes the new cursor. A page of 9 or more children
     * counts as possibly having more; if nothing in such a page matches, it moves straight on to
     * the next one.
     */
    private void attemptGettingPhotosByDateNextPage(Date filterStartDate, Date filterEndDate) {

        if (!isConnected()) return;

        mPhotoReference.orderByKey()
                .endAt(oldestPostId.get(oldestPostId.size() - 1))
                .limitToLast(10)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        Log.d(TAG, "attemptGettingPhotosByDateNextPage - getPhotosFromDatabase:success");
                        if (dataSnapshot.hasChildren()) {
                            List<Photo> photoList = new ArrayList<>();
                            if (dataSnapshot.hasChildren()) {
                                // This local shadows the cursor field, which the callback reaches
                                // through BaseFeedFragment.this.
                                String oldestPostId = null;
                                for (DataSnapshot child : dataSnapshot.getChildren()) {
                                    Photo photo = child.getValue(Photo.class);
                                    if (photo != null) {
                                        if (photo.getCreatedAtLong() >= DateUtil.atStartOfDay(filterStartDate).getTime() &&
                                                photo.getCreatedAtLong() <= DateUtil.atEndOfDay(filterEndDate).getTime() &&
                                                !BaseFeedFragment.this.oldestPostId.get(BaseFeedFragment.this.oldestPostId.size()-1).equals(photo.photoId))
                                            photoList.add(photo);

                                        if (oldestPostId == null)
                                            oldestPostId = photo.photoId;
                                    }
                                }

                                if (isAdded()) {
                                    BaseFeedFragment.this.oldestPostId.add(oldestPostId);

                                    if (!photoList.isEmpty())
                                        showMorePhotos(photoList, dataSnapshot.getChildrenCount() >= 9);
                                    else if (dataSnapshot.getChildrenCount() >= 9)
                                        attemptGettingPhotosByDateNextPage(filterStartDate, filterEndDate);
                                    else
                                        showMorePhotos(new ArrayList<>(), false);
                                }
                            }
                        } else {
                            if (isAdded())
                                showMorePhotos(new ArrayList<>(), false);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Log.w(TAG, "attemptGettingPhotosByDateNextPage - getPhotosFromDatabase:failure " + databaseError.getMessage());
                        if (isAdded())
                            showMorePhotos(new ArrayList<>(), false);
                    }
                });

    }

    /**
     * Without an orderBy, the query uses Firebase's default key order, so this returns the 10
     * highest keys under photos. Photos that fail to deserialise are skipped. Exactly 10 children
     * means more may exist.
     */
    private void attemptGettingAllPhotos() {

        if (!isConnected()) return;

        hideNoDataAvailable();
        showLoader();

        mPhotoReference.limitToLast(10).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "attemptGettingAllPhotos - getPhotosFromDatabase:success");
                if (dataSnapshot.hasChildren()) {
                    List<Photo> photoList = new ArrayList<>();
                    hideLoader();
                    photoList.clear();
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        Photo photo = child.getValue(Photo.class);
                        if (photo != null)
                            photoList.add(photo);
                    }

                    if (isAdded()) {
                        // The first photo, the lowest key on the page, becomes the cursor for
                        // attemptGettingAllPhotosNextPage.
                        oldestPostId.add(photoList.get(0).photoId);
                        if (!photoList.isEmpty())
                            showPhotos(photoList, dataSnapshot.getChildrenCount() == 10);
                        else if (dataSnapshot.getChildrenCount() == 10)
                            attemptGettingAllPhotos();
                        else
                            showPhotos(new ArrayList<>(), false);
                    }
                } else {
                    if (isAdded())
                        showNoDataAvailable(getString(R.string.str_lbl_no_photos));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.w(TAG, "attemptGettingAllPhotos - getPhotosFromDatabase:failure " + databaseError.getMessage());
                if (isAdded()) {
                    showNoDataAvailable(getString(R.string.str_lbl_no_photos));
                }
            }
        });
    }

    /**
     * Next page by key, ending at the last cursor inclusively; the cursor photo is removed from
     * the page, and a new cursor is pushed only when something remains. Example: 10 children, one
     * of them the cursor, leave 9 new photos and hasMore true; 4 children leave 3 photos and
     * hasMore false.
     */
    private void attemptGettingAllPhotosNextPage() {

        if (!isConnected()) return;

        mPhotoReference.orderByKey()
                .endAt(oldestPostId.get(oldestPostId.size() - 1))
                .limitToLast(10)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        Log.d(TAG, "attemptGettingAllPhotosNextPage - getPhotosFromDatabase:success");
                        if (dataSnapshot.hasChildren()) {
                            List<Photo> photoList = new ArrayList<>();
                            for (DataSnapshot child : dataSnapshot.getChildren()) {
                                Photo photo = child.getValue(Photo.class);
                                if (photo != null && !oldestPostId.get(oldestPostId.size()-1).equals(photo.photoId))
                                    photoList.add(photo);
                            }

                            if (isAdded()) {
                                if (!photoList.isEmpty())
                                    oldestPostId.add(photoList.get(0).photoId);
                                if (!photoList.isEmpty())
                                    showMorePhotos(photoList, dataSnapshot.getChildrenCount() >= 9);
                                else if (dataSnapshot.getChildrenCount() >= 9)
                                    attemptGettingAllPhotosNextPage();
                                else
                                    showMorePhotos(new ArrayList<>(), false);
                            }
                        } else {
                            if (isAdded())
                                showMorePhotos(new ArrayList<>(), false);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Log.w(TAG, "attemptGettingAllPhotosNextPage - getPhotosFromDatabase:failure " + databaseError.getMessage());
                        if (isAdded())
                            showMorePhotos(new ArrayList<>(), false);
                    }
                });

    }

    /**
     * Category filter. It takes the 10 highest keys, keeps photos whose categoryId equals one of
     * the chosen categories, and records the page's first key as the cursor whether or not it
     * matched. A full page with no match continues straight to the next page, so the loader stays
     * up while pages are skipped and is hidden only when a result is shown or the pages run out.
     */
    private void attemptGettingPhotosByCategory(List<Category> categories) {

        if (!isConnected()) return;

        hideNoDataAvailable();
        showLoader();

        mPhotoReference.orderByKey().limitToLast(10).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "attemptGettingPhotosByCategory-getPhotosFromDatabase:success");
                List<Photo> photoList = new ArrayList<>();
                if (dataSnapshot.hasChildren()) {
                    String oldestPostId = null;
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        Photo photo = child.getValue(Photo.class);
                        if (photo != null) {
                            for (Category category : categories) {
                                if (photo.categoryId.equals(category.getCategoryId())) {
                                    photoList.add(photo);
                                    break;
                                }
                            }

                            if (oldestPostId == null)
                                oldestPostId = photo.photoId;
                        }
                    }

                    if (isAdded()) {
                        BaseFeedFragment.this.oldestPostId.add(oldestPostId);
                        if (!photoList.isEmpty()) {
                            hideLoader();
                            showPhotos(photoList, dataSnapshot.getChildrenCount() == 10);
                        } else if (dataSnapshot.getChildrenCount() == 10) {
                            attemptGettingPhotosByCategoryNextPage(categories);
                        } else {
                            hideLoader();
                            showPhotos(new ArrayList<>(), false);
                        }
                    }
                } else {
                    if (isAdded()) {
                        hideLoader();
                        showNoDataAvailable(getString(R.string.str_lbl_no_photos_category));
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.w(TAG, "attemptGettingPhotosByCategory-getPhotosFromDatabase:failure " + databaseError.getMessage());
                if (isAdded()) {
                    hideLoader();
                    showNoDataAvailable(getString(R.string.str_lbl_no_photos_category));
                }
            }
        });
    }

    /**
     * Continues the category scan from the last cursor, skipping the repeated cursor photo; 9 or
     * more children means the scan may go on. Each recursion pushes one more cursor, so skipped
     * pages still leave entries in oldestPostId.
     */
    private void attemptGettingPhotosByCategoryNextPage(List<Category> categories) {

        if (!isConnected()) return;

        mPhotoReference.orderByKey()
                .endAt(oldestPostId.get(oldestPostId.size() - 1))
                .limitToLast(10)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        Log.d(TAG, "attemptGettingPhotosByCategoryNextPage:success");
                        if (dataSnapshot.hasChildren()) {
                            if(oldestPostId != null && oldestPostId.size() - 1 >= 0) {
                                List<Photo> photoList = new ArrayList<>();
                                String oldestPostId = null;
                                for (DataSnapshot child : dataSnapshot.getChildren()) {
                                    Photo photo = child.getValue(Photo.class);
                                    if (photo != null) {
                                        for (Category category : categories) {
                                            if (photo.categoryId.equals(category.getCategoryId()) &&
                                                    !BaseFeedFragment.this.oldestPostId.get(BaseFeedFragment.this.oldestPostId.size() - 1).equals(photo.photoId)) {
                                                photoList.add(photo);
                                                break;
                                            }
                                        }

                                        if (oldestPostId == null)
                                            oldestPostId = photo.photoId;
                                    }
                                }

                                if (isAdded()) {
                                    BaseFeedFragment.this.oldestPostId.add(oldestPostId);
                                    if (!photoList.isEmpty()) {
                                        hideLoader();
                                        showMorePhotos(photoList, dataSnapshot.getChildrenCount() >= 9);
                                    }
                                    else if (dataSnapshot.getChildrenCount() >= 9)
                                        attemptGettingPhotosByCategoryNextPage(categories);
                                    else {
                                        hideLoader();
                                        showMorePhotos(new ArrayList<>(), false);
                                    }
                                }
                            }
                        } else {
                            if (isAdded()) {
                                hideLoader();
                                showMorePhotos(new ArrayList<>(), false);
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Log.w(TAG, "attemptGettingPhotosByCategoryNextPage:failure " + databaseError.getMessage());
                        if (isAdded()) {
                            hideLoader();
                            showMorePhotos(new ArrayList<>(), false);
                        }
                    }
                });
    }

    /**
     * Rating filter in two stages. First, the 10 highest rating keys are read, and a rating is
     * kept when its text equals a chosen rating type's value in lower case. Then each kept
     * rating's photo is fetched on its own. The first rating key becomes the cursor, and a full
     * page with no match moves on to the next page.
     */
    private void attemptGettingPhotosByRating(List<Rating> ratings) {

        if (!isConnected()) return;

        showLoader();

        mPhotoRatingReference.orderByKey().limitToLast(10).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot ratingSnapshot) {
                Log.d(TAG, "attemptGettingRatings - getPhotosFromDatabase:success");
                if (ratingSnapshot.hasChildren()) {
                    List<PhotoRating> photoRatingList = new ArrayList<>();
                    String oldestPostId = null;
                    for (DataSnapshot child : ratingSnapshot.getChildren()) {
                        PhotoRating photoRating = child.getValue(PhotoRating.class);
                        if (photoRating != null) {
                            for (Rating rating : ratings) {
                                // Stored rating text is compared with the lowercased type value,
                                // so only ratings stored in lower case can match.
                                if (photoRating.rating.equals(rating.getRatingType().value().toLowerCase())) {
                                    photoRatingList.add(photoRating);
                                    break;
                                }
                            }

                            if (oldestPostId == null)
                                oldestPostId = photoRating.ratingId;
                        }
                    }

                    if (isAdded()) {
                        System.err.println("*** photoRatingList " + photoRatingList.size());
                        BaseFeedFragment.this.oldestPostId.add(oldestPostId);
                        if (!photoRatingList.isEmpty()) {
                            List<Photo> photoList = new ArrayList<>();
                            // A one-element array gives the anonymous listeners a counter they can
                            // change, because they can only capture effectively final locals. It
                            // counts replies, including those with no photo, and the page is shown
                            // when the count reaches the number of kept ratings. Replies arrive in
                            // any order, which showPhotos evens out by sorting.
                            final int[] responses = {0};
                            for (PhotoRating photoRating : photoRatingList) {
                                mPhotoReference.child(photoRating.photoId).addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                        Log.d(TAG, "attemptGettingPhotosByRating - getPhotosFromDatabase:success");
                                        Photo photo = dataSnapshot.getValue(Photo.class);
                                        if (photo != null) {
                                            photoList.add(photo);
                                        }
                                        responses[0]++;

                                        // isAdded is checked on every reply because the fragment
                                        // can be detached while photos are still arriving.
                                        if (isAdded() && responses[0] == photoRatingList.size()) {
                                            hideLoader();
                                            if (!photoList.isEmpty())
                                                showPhotos(photoList, ratingSnapshot.getChildrenCount() == 10);
                                            else if (ratingSnapshot.getChildrenCount() == 10)
                                                attemptGettingPhotosByRatingNextPage(ratings);
                                            else
                                                showPhotos(new ArrayList<>(), false);
                                        }
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {
                                        Log.w(TAG, "attemptGettingPhotosByRating - getPhotosFromDatabase:failure " + databaseError.getMessage());
                                        if (isAdded()) {
                                            hideLoader();
                                            showNotificationMessage(databaseError.getMessage());
                                        }
                                    }
                                });
                            }
                        } else if (ratingSnapshot.getChildrenCount() == 10)
                            attemptGettingPhotosByRatingNextPage(ratings);
                        else {
                            hideLoader();
                            showPhotos(new ArrayList<>(), false);
                        }
                    }
                } else {
                    if (isAdded()) {
                        hideLoader();
                        showNoDataAvailable(getString(R.string.str_lbl_no_photos_rating));
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.w(TAG, "attemptGettingPhotosByRating-getPhotosFromDatabase:failure " + databaseError.getMessage());
                if (isAdded()) {
                    hideLoader();
                    showNoDataAvailable(getString(R.string.str_lbl_no_photos_rating));
                }
            }
        });
    }

    /**
     * Next rating page, ending at the last cursor inclusively. The repeated cursor rating is
     * skipped; otherwise it follows the same two-stage fetch as the first page and appends with
     * showMorePhotos. 9 or more rating children counts as possibly having more.
     */
    private void attemptGettingPhotosByRatingNextPage(List<Rating> ratings) {

        if (!isConnected()) return;

        mPhotoRatingReference.orderByKey()
                .endAt(oldestPostId.get(oldestPostId.size() - 1))
                .limitToLast(10)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot ratingSnapshot) {
                        Log.d(TAG, "attemptGettingRatingsNextPage - getPhotosFromDatabase:success");
                        if (ratingSnapshot.hasChildren()) {
                            if (oldestPostId != null && oldestPostId.size() - 1 >= 0) {
                                List<PhotoRating> photoRatingList = new ArrayList<>();
                                String oldestPostId = null;
                                for (DataSnapshot child : ratingSnapshot.getChildren()) {
                                    PhotoRating photoRating = child.getValue(PhotoRating.class);
                                    if (photoRating != null) {
                                        for (Rating rating : ratings) {
                                            if (photoRating.rating.equals(rating.getRatingType().value().toLowerCase()) &&
                                                    !BaseFeedFragment.this.oldestPostId.get(BaseFeedFragment.this.oldestPostId.size() - 1).equals(photoRating.ratingId)) {
                                                photoRatingList.add(photoRating);
                                                break;
                                            }
                                        }

                                        if (oldestPostId == null)
                                            oldestPostId = photoRating.ratingId;
                                    }
                                }

                                if (isAdded()) {
                                    System.err.println("*** photoRatingList " + photoRatingList.size());
                                    BaseFeedFragment.this.oldestPostId.add(oldestPostId);
                                    if (!photoRatingList.isEmpty()) {
                                        List<Photo> photoList = new ArrayList<>();
                                        final int[] responses = {0};
                                        for (PhotoRating photoRating : photoRatingList) {
                                            mPhotoReference.child(photoRating.photoId).addListenerForSingleValueEvent(new ValueEventListener() {
                                                @Override
                                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                    Log.d(TAG, "attemptGettingPhotosByRating - getPhotosFromDatabase:success");
                                                    Photo photo = dataSnapshot.getValue(Photo.class);
                                                    if (photo != null) {
                                                        photoList.add(photo);
                                                    }
                                                    responses[0]++;

                                                    if (isAdded() && responses[0] == photoRatingList.size()) {
                                                        if (!photoList.isEmpty()) {
                                                            hideLoader();
                                                            showMorePhotos(photoList, ratingSnapshot.getChildrenCount() >= 9);
                                                        }
                                                        else if (ratingSnapshot.getChildrenCount() >= 9)
                                                            attemptGettingPhotosByRatingNextPage(ratings);
                                                        else {
                                                            hideLoader();
                                                            showMorePhotos(new ArrayList<>(), false);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                                    Log.w(TAG, "attemptGettingPhotosByRating - getPhotosFromDatabase:failure " + databaseError.getMessage());
                                                    if (isAdded()) {
                                                        hideLoader();
                                                        showNotificationMessage(databaseError.getMessage());
                                                    }
                                                }
                                            });
                                        }
                                    } else if (ratingSnapshot.getChildrenCount() >= 9)
                                        attemptGettingPhotosByRatingNextPage(ratings);
                                    else {
                                        hideLoader();
                                        showMorePhotos(new ArrayList<>(), false);
                                    }
                                }
                            }
                        } else {
                            if (isAdded()) {
                                hideLoader();
                                showMorePhotos(new ArrayList<>(), false);
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Log.w(TAG, "attemptGettingPhotosByRatingNextPage-getPhotosFromDatabase:failure " + databaseError.getMessage());
                        if (isAdded()) {
                            showMorePhotos(new ArrayList<>(), false);
                        }
                    }
                });
    }

    /**
     * Detaches whichever search listeners have been created. The fields keep their objects
     * afterwards, so a second call repeats the removal.
     */
    protected void removeSearchListeners() {
        if (mPhotoListener != null)
            mPhotoReference.removeEventListener(mPhotoListener);

        if (mPhotoSearchListener != null)
            mPhotoReference.removeEventListener(mPhotoSearchListener);

        if (mUserListener != null)
            mUserReference.removeEventListener(mUserListener);

        if (mUserSearchListener != null)
            mUserReference.removeEventListener(mUserSearchListener);
    }

    private void attemptSearchingPhotosByUser(String userName) {
        // Search for users whose username starts with the given text.
        Query baseSearchQuery = mUserReference.orderByChild(getString(R.string.str_fb_ref_username_search))
                .startAt(userName)
                .endAt(userName + "\uf8ff");

        setupUserSearchChildListener(baseSearchQuery);
    }

    /**
     * The same prefix search on the photos' inspiration-search field.
     */
    private void attemptSearchingPhotos(String phrase) {

        Query baseSearchQuery = mPhotoReference.orderByChild(getString(R.string.str_fb_ref_inspiration_search))
                .startAt(phrase)
                .endAt(phrase + "\uf8ff");
        setupPhotoSearchChildListener(baseSearchQuery);
    }

    /**
     * Attaches two live listeners. The child listener gets one callback per matching photo, adds
     * it to searchResults, and redraws all results so far; with three matches, the third callback
     * clears mData and shows all three. The value listener on the whole photos node hides or shows
     * the no-results message based on the adapter count, and it fires again on any change under
     * photos until removeSearchListeners detaches it.
     */
    private void setupPhotoSearchChildListener(Query baseSearchQuery) {
        showLoader();

        // Search for the given photo inspiration.
        final List<Photo> searchResults = new ArrayList<>();
        mPhotoSearchListener = new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String previousChildKey) {
                Log.d(TAG, "PhotoSearch-onChildAdded:" + dataSnapshot.getKey());
                hideLoader();

                // Extract photo from the database snapshot
                Photo photo = dataSnapshot.getValue(Photo.class);
                if (photo != null) {
                    searchResults.add(photo);
                    // mData is cleared because showPhotos appends, and searchResults already holds
                    // every earlier match.
                    mData.clear();
                    showPhotos(searchResults, false);
                }
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String previousChildKey) {
                Log.d(TAG, "PhotoSearch-onChildChanged:" + dataSnapshot.getKey());
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "PhotoSearch-onChildRemoved:" + dataSnapshot.getKey());
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, String previousChildKey) {
                Log.d(TAG, "PhotoSearch-onChildMoved:" + dataSnapshot.getKey());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.w(TAG, "PhotoSearch-:onCancelled", databaseError.toException());
            }
        };

        mPhotoListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "getPhotos:success");
                if (mAdapter.getItemCount() > 0)
                    hideNoDataAvailable();
                else
                    showNoDataAvailable(getString(R.string.str_lbl_no_photos_results));
                hideLoader();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.w(TAG, "getPhotos:failure - " + databaseError.getMessage());
                if (mAdapter.getItemCount() > 0)
                    hideNoDataAvailable();
                else
                    showNoDataAvailable(getString(R.string.str_lbl_no_photos_results));
                hideLoader();
            }
        };

        baseSearchQuery.addChildEventListener(mPhotoSearchListener);
        // Setup a value query
        mPhotoReference.addValueEventListener(mPhotoListener);
    }

    /**
     * The same pattern for users. Each match becomes a UserCell for the signed-in user
     * (requireNonNull throws if there is none), mData is cleared, and all matches are shown again.
     * The value listener on the whole users node chooses the empty-state message, which differs
     * between a normal reply and a cancelled one.
     */
    private void setupUserSearchChildListener(Query baseSearchQuery) {
        showLoader();

        final List<SectionPanel> searchResults = new ArrayList<>();
        mUserSearchListener = new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, String previousChildName) {
                Log.d(TAG, "UserSearch-onChildAdded:" + dataSnapshot.getKey());

                hideLoader();
                User user = dataSnapshot.getValue(User.class);
                if (user != null) {
                    searchResults.add(SectionPanel.createRow(new UserCell(user, Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())));
                    mData.clear();
                    showData(searchResults, false);
                    hideNoDataAvailable();
                }
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, String previousChildName) {
                Log.d(TAG, "UserSearch-onChildChanged:" + dataSnapshot.getKey());
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "UserSearch-onChildRemoved:" + dataSnapshot.getKey());
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, String previousChildName) {
                Log.d(TAG, "UserSearch-onChildMoved:" + dataSnapshot.getKey());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.w(TAG, "UserSearch-onCancelled:", databaseError.toException());
            }
        };

        mUserListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.d(TAG, "getUsers:success");
                if (mAdapter.getItemCount() > 0)
                    hideNoDataAvailable();
                else
                    showNoDataAvailable(getString(R.string.str_lbl_no_users));
                hideLoader();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.w(TAG, "getUsers:failure - " + databaseError.getMessage());
                if (mAdapter.getItemCount() > 0)
                    hideNoDataAvailable();
                else
                    showNoDataAvailable(getString(R.string.str_lbl_no_user_results));
                hideLoader();
            }
        };

        baseSearchQuery.addChildEventListener(mUserSearchListener);
        // Setup a value query
        mUserReference.addValueEventListener(mUserListener);
    }
}
