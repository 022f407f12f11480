/*
 * Shows the photos one user has liked as a paged list that can be pulled to refresh. The user id
 * comes from saved state or the arguments, and onResume starts the first load only while the
 * adapter is empty. A load queries like records ordered by user id, keeps the last ten, and stores
 * the first like of the page in oldestPostId as the cursor for the next page. It then fetches the
 * liked photos one at a time through getPhotosByLikeId and hands the result to showPhotos or
 * showMorePhotos. Adapter, refresh and back-press hooks are set in onStart and cleared in onStop,
 * and a back press scrolls to the top before it leaves.
 */
package za.co.jalvenex.photoaday.view.fragment.feed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import za.co.jalvenex.photoaday.BaseListAdapter;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.databinding.FragmentPhotoLikesFeedBinding;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.UserLike;
import za.co.jalvenex.photoaday.util.ViewUtil;
import za.co.jalvenex.photoaday.view.activity.feed.PhotoLikesFeedActivity;

/**
 *  Fragment that displays list of photos
 *
 */
public class PhotoLikeFeedFragment extends BaseFeedFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "PhotoLikeFeedFragment";

    /* ************************************************************************* *
     * FIELDS
     * ************************************************************************* */
    /*The userId for the user who's likes are to be shown*/
    private String mUserId;

    /* ************************************************************************* *
     * OVERRIDE METHODS
     * ************************************************************************* */
    public PhotoLikeFeedFragment() {
        // Required empty public constructor
    }

    /**
     * Method for creating new instance of the photo like feed fragment
     *
     * @param userId current userId
     * @return PhotoLikeFeedFragment class
     */
    public static PhotoLikeFeedFragment newInstance(String userId) {
        // The id is stored under "USER_ID", the same key that onCreateView and onSaveInstanceState
        // use, so the three must stay in step.
        PhotoLikeFeedFragment fragment = new PhotoLikeFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", userId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The superclass call comes first; this method reads mBinding at the end but never assigns
        // it.
        super.onCreateView(inflater, container, savedInstanceState);
        // Saved state wins over the arguments. If a saved bundle exists without the key, the
        // arguments are not read and mUserId keeps its current value.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("USER_ID")) {
                mUserId = savedInstanceState.getString("USER_ID");
            }
        } else if (getArguments() != null) {
            mUserId = getArguments().getString("USER_ID");
        }
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading only when the adapter is empty means that coming back to an already filled list
        // does not fetch again. With no user id the no-photos message is shown instead.
        if (mAdapter.getItemCount() <= 0) {
            if (mUserId != null) {
                attemptGettingUserLikesFromId();
            } else {
                showNoDataAvailable(getString(R.string.str_lbl_no_photos));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //Register the listener
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnMenuItemClickListener(this);
        ((FragmentPhotoLikesFeedBinding) mBinding).refreshLayout.setOnRefreshListener(this);

        //Initialize the adapter view contract
        mAdapter.setViewContract(this);
        // Rebinds the rows after the view contract is set, so rows that are already bound are
        // redrawn with it.
        mAdapter.notifyDataSetChanged();

        // instanceof is already false for null. Only a PhotoLikesFeedActivity host forwards back
        // presses to doBack, and only while the fragment is started.
        if (getActivity() != null && getActivity() instanceof PhotoLikesFeedActivity) {
            ((PhotoLikesFeedActivity) getActivity()).setOnBackPressedListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        /*Deregister listeners*/
        mAdapter.setOnItemClickListener(null);
        // Mirrors onStart hook for hook, so while stopped neither the adapter, the refresh layout
        // nor the host activity calls back into this fragment.
        mAdapter.setOnMenuItemClickListener(null);
        ((FragmentPhotoLikesFeedBinding) mBinding).refreshLayout.setOnRefreshListener(null);
        //Cleanup adapter view contract
        mAdapter.setViewContract(null);
        mAdapter.notifyDataSetChanged();

        if (getActivity() != null && getActivity() instanceof PhotoLikesFeedActivity) {
            ((PhotoLikesFeedActivity) getActivity()).setOnBackPressedListener(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leak watching runs only when the use_leak_canary boolean resource is true.
        // requireNonNull throws if no ref watcher is returned for the activity.
        if (getResources().getBoolean(R.bool.use_leak_canary)) {
            // Watch this no longer used fragment for leaks
            Objects.requireNonNull(PhotoADayApplication.getRefWatcher(getActivity())).watch(this);
        }
    }

    /*Method for handling the prepare option menu to enable or
    disable the various menu options*/
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides the filter action for this feed, which relies on the menu containing
        // action_filter; startFilterActivity is left empty to match.
        menu.findItem(R.id.action_filter).setVisible(false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The id is written only when set. On restore, the containsKey check then leaves mUserId
        // null rather than reading the arguments.
        if (mUserId != null) {
            outState.putString("USER_ID", mUserId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED){
            return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If request is cancelled, the result arrays are empty.
        if (requestCode == 99 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only logs, and only for request code 99 when the first result is granted. Other
            // codes, empty arrays and denials are ignored.
            Log.d(TAG, "WRITE_EXTERNAL_PERMISSION - Permission granted");
        }
    }

    @Override
    public void initView() {
        // An existing mData is kept, so a recreated view reuses items that are already loaded.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // Create new adapter
        mLayoutManager = new LinearLayoutManager(getContext());
        // The adapter wraps mData itself, so the fragment and the adapter work on the same list.
        mAdapter = new BaseListAdapter(mData);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnMenuItemClickListener(this);

        ((FragmentPhotoLikesFeedBinding) mBinding).feedList.setLayoutManager(mLayoutManager);
        ((FragmentPhotoLikesFeedBinding) mBinding).feedList.setAdapter(mAdapter);
        ((FragmentPhotoLikesFeedBinding) mBinding).refreshLayout.setOnRefreshListener(this);

        //Initialize the adapter view contract
        mAdapter.setViewContract(this);
    }

    @Override
    protected void showNoDataAvailable(String message) {
        // A null or empty message falls back to the default no-photos text.
        if (TextUtils.isEmpty(message)) {
            ((FragmentPhotoLikesFeedBinding) mBinding).includeNoDataLayout
                    .setMessage(getString(R.string.str_lbl_no_photos));
        } else {
            ((FragmentPhotoLikesFeedBinding) mBinding).includeNoDataLayout.setMessage(message);
        }
        ((FragmentPhotoLikesFeedBinding) mBinding).setVisible(true);
    }

    @Override
    protected void hideNoDataAvailable() {
        ((FragmentPhotoLikesFeedBinding) mBinding).setVisible(false);
    }

    /**
     * The no-data view is hidden before the spinner starts, so the two are never shown together.
     */
    @Override
    public void showLoader() {
        ((FragmentPhotoLikesFeedBinding) mBinding).setVisible(false);
        ((FragmentPhotoLikesFeedBinding) mBinding).refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoader() {
        ((FragmentPhotoLikesFeedBinding) mBinding).refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRetry() {
        // Retry is the same as pull-to-refresh: it restarts from the first page.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // With no user id, a refresh loads nothing.
        if (mUserId != null) {
            attemptGettingUserLikesFromId();
        }
    }

    /**
     * Paging reads the last entry of oldestPostId, so it needs an earlier first-page load to have
     * stored a cursor.
     */
    @Override
    public void getNextPage() {
        //Get more photos and likes
        attemptGettingUserLikesFromIdNextPage();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return ((FragmentPhotoLikesFeedBinding) mBinding).feedList;
    }

    @Override
    public void startFilterActivity() {
    }

    /**
     * Method for attempting to get the photo likes of a given user
     */
    private void attemptGettingUserLikesFromId() {
        // When offline nothing happens: no loader, no message, no query.
        if (isConnected()) {
            // A fresh load drops every stored cursor so paging starts again from the first page.
            if (oldestPostId != null) {
                oldestPostId.clear();
            } else {
                oldestPostId = new ArrayList<>();
            }
            hideNoDataAvailable();
            showLoader();
            // The query orders likes by user id from mUserId up to an extended upper bound.
            // limitToLast(10) keeps the last ten children in that order, and one read fills this
            // list.
            final List<UserLike> userLikesList = new ArrayList<>();
            /*Get the likes of the user*/
            mLikeReference.orderByChild(getString(R.string.str_fb_ref_user_id))
                    .startAt(mUserId).endAt(mUserId + "\uf8ff")
                    .limitToLast(10)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            Log.d(TAG, "attemptGettingUserLikesFromId success");
                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                UserLike userLike = snapshot.getValue(UserLike.class);
                                if (userLike != null) {
                                    userLikesList.add(userLike);
                                }
                            }
                            // Results are ignored once the fragment is detached, since getString
                            // and the binding need it attached.
                            if (isAdded()) {
                                // The first like of the page is the earliest in query order and
                                // becomes the cursor for the next page.
                                if (!userLikesList.isEmpty()) {
                                    /*Get the first element from the list*/
                                    oldestPostId.add(userLikesList.get(0).userLikeId);

                                    // more is true only when the query returned exactly ten
                                    // children, so older likes may exist. For example, seven
                                    // children give more false, and no next page is asked for.
                                    getPhotosByLikeId(userLikesList, new ArrayList<>(), 0,
                                            dataSnapshot.getChildrenCount() == 10
                                                    && userLikesList.size() > 0, false);
                                } else {
                                    hideLoader();
                                    showNoDataAvailable(getString(R.string.str_lbl_no_user_liked_photos));
                                }
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            Log.w(TAG, "attemptGettingUserLikesFromId:failure "
                                    + databaseError.getMessage());
                            // On failure only the spinner is stopped; the list and the no-data
                            // view are left as they were.
                            hideLoader();
                        }
                    });
        }
    }

    /**
     * Method for attempting to get previous likes of a given user
     */
    private void attemptGettingUserLikesFromIdNextPage() {
        if (isConnected()) {
            // endAt with the cursor as key ends the range at this user's likes keyed up to the
            // cursor. The cursor record itself falls inside the range.
            final List<UserLike> userLikesList = new ArrayList<>();
            /*Get the likes older than the oldest one already loaded*/
            mLikeReference.orderByChild(getString(R.string.str_fb_ref_user_id))
                    .startAt(mUserId)
                    .endAt(mUserId, oldestPostId.get(oldestPostId.size() - 1))
                    .limitToLast(10)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            Log.d(TAG, "attemptGettingUserLikesFromId success");
                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                UserLike userLike = snapshot.getValue(UserLike.class);
                                // Skips likes of other users and the cursor like that is already
                                // shown. A full page of ten children that includes the cursor
                                // therefore adds at most nine likes and still sets more.
                                if (userLike != null && userLike.userId.equals(mUserId)) {
                                    if (!oldestPostId.get(oldestPostId.size() - 1).equals(userLike.userLikeId)) {
                                        userLikesList.add(userLike);
                                    }
                                }
                            }
                            /*Get the first element from the list*/
                            if (!userLikesList.isEmpty()) {
                                // Each page appends its new cursor, so the list grows by one entry
                                // per page and only its last entry is read.
                                oldestPostId.add(userLikesList.get(0).userLikeId);
                                getPhotosByLikeId(userLikesList,
                                        new ArrayList<>(), 0,
                                        dataSnapshot.getChildrenCount() == 10
                                                && userLikesList.size() > 0, true);
                            } else {
                                // An empty page publishes an empty list with more false, which
                                // ends paging.
                                showMorePhotos(new ArrayList<>(), false);
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            Log.w(TAG, "attemptGettingUserLikesFromId:failure "
                                    + databaseError.getMessage());
                            // A failed page is treated like an empty one and ends paging.
                            showMorePhotos(new ArrayList<>(), false);
                        }
                    });
        }
    }

    /**
     * Fetches the photo of each like in turn: each success callback starts the fetch for index +
     * 1, so requests never overlap. For example, with three likes where the photo at index 1 is
     * missing, two photos are published after index 2. loadMore chooses showMorePhotos over
     * showPhotos.
     */
    private void getPhotosByLikeId(final List<UserLike> userLikesList,
                                   final List<Photo> photoList, final int index,
                                   final boolean more, final boolean loadMore) {
        // If the user is still connected continue execution
        if (isConnected()) {
            // An empty like list publishes the empty photo list at once. When offline the chain
            // just stops.
            if (index < userLikesList.size()) {
                mPhotoReference.child(userLikesList.get(index).photoId)
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                // Get the Photo object and add it to the list
                                Log.d(TAG, "attemptGettingPhotosFromId:success");
                                Photo photo = dataSnapshot.getValue(Photo.class);
                                if (photo != null) {
                                    // A missing photo is skipped, but the index still moves on.
                                    photoList.add(photo);
                                }
                                // Check if done
                                if (photoList.size() == 10 ||
                                        index == userLikesList.size() - 1) {
                                    // The chain stops at ten photos or at the last like. A page
                                    // holds at most ten likes, so ten photos means every like was
                                    // found.
                                    hideLoader();
                                    if (loadMore) {
                                        showMorePhotos(photoList, more);
                                    } else {
                                        showPhotos(photoList, more);
                                    }
                                } else {
                                    getPhotosByLikeId(userLikesList, photoList,
                                            index + 1, more, loadMore);
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {
                                // A failed read stops the chain and publishes the photos gathered
                                // so far; the remaining likes are not fetched.
                                Log.w(TAG, "attemptGettingPhotosFromId:failure "
                                        + databaseError.getMessage());
                                hideLoader();
                                if (loadMore) {
                                    showMorePhotos(photoList, more);
                                } else {
                                    showPhotos(photoList, more);
                                }
                            }
                        });
            } else {
                if (loadMore) {
                    showMorePhotos(photoList, more);
                } else {
                    showPhotos(photoList, more);
                }
            }
        }
    }

    @Override
    public void doBack() {
        // At the top of the list the fragment clears itself as the activity's back listener and
        // then lets the activity handle the press.
        if (ViewUtil.isRecyclerViewAtTop(((FragmentPhotoLikesFeedBinding) mBinding).feedList)) {
            if (getActivity() != null) {
                if (getActivity() instanceof PhotoLikesFeedActivity){
                    ((PhotoLikesFeedActivity) Objects.requireNonNull(getActivity())).setOnBackPressedListener(null);
                }
                getActivity().onBackPressed();
            }
        } else {
            // Lists with more than ten items jump to the top at once; shorter lists scroll there
            // smoothly.
            if (mAdapter.getItemCount() > 10) {
                ((FragmentPhotoLikesFeedBinding) mBinding).feedList.scrollToPosition(0);
            } else {
                ((FragmentPhotoLikesFeedBinding) mBinding).feedList.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public int getFeedLayout() {
        // Every cast of mBinding to FragmentPhotoLikesFeedBinding assumes this layout.
        return R.layout.fragment_photo_likes_feed;
    }

}
