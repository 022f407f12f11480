/*
 * Shows one user's photo posts as a paged list read from Firebase, with pull-to-refresh and back
 * handling. The user id comes from the "USER_ID" fragment argument or the saved state, and every
 * query is skipped while it is null. attemptGettingPhotosFromUser loads the newest 10 posts and
 * records a boundary id in oldestPostId. attemptGettingPhotosFromUserNextPage reads the last
 * recorded id to fetch the 10 before it, so a first page must have loaded before any next page.
 * Listeners are attached in onStart and detached in onStop, and doBack either scrolls the list to
 * the top or passes the back press on to the host activity.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import za.co.jalvenex.photoaday.BaseListAdapter;
import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.databinding.FragmentPhotoPostsFeedBinding;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.util.ViewUtil;
import za.co.jalvenex.photoaday.view.activity.feed.PhotoPostsFeedActivity;

public class PhotoPostsFeedFragment extends BaseFeedFragment implements SwipeRefreshLayout.OnRefreshListener
{
    public static final String TAG = "PhotoPostsFeedFragment";
    /**
     * Target user id. It stays null when neither the arguments nor the saved state hold "USER_ID",
     * which keeps every load from running.
     */
    private String mUserId;

    /**
     * @param userId The user id for which to display photos.
     * @return A new instance of fragment PhotoPostsFeedFragment.
     */
    public static PhotoPostsFeedFragment newInstance(String userId)
    {
        // The id goes into the arguments bundle so that onCreateView can read it back after the
        // framework recreates the fragment.
        PhotoPostsFeedFragment fragment = new PhotoPostsFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // Saved state wins over the arguments, so the id written in onSaveInstanceState survives a
        // restore. A saved bundle without the key leaves mUserId null and does not fall back to
        // the arguments.
        if (savedInstanceState != null)
        {
            if (savedInstanceState.containsKey("USER_ID"))
            {
                mUserId = savedInstanceState.getString("USER_ID");
            }
        } else
        {
            if (getArguments() != null)
            {
                mUserId = getArguments().getString("USER_ID");
            }
        }
        return mBinding.getRoot();

    }

    @Override
    public void onResume()
    {
        super.onResume();
        //Initial query -- get latest 10 posts only if is empty, thus on screen resume
        if (mAdapter.getItemCount() <= 0 && mUserId != null)
        {
            attemptGettingPhotosFromUser();
        }
    }

    @Override
    public int getFeedLayout()
    {
        return R.layout.fragment_photo_posts_feed;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Each registration here has a matching null in onStop, so a stopped fragment receives no
        // clicks, refreshes or back presses.
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnMenuItemClickListener(this);
        ((FragmentPhotoPostsFeedBinding) mBinding).refreshLayout.setOnRefreshListener(this);
        mAdapter.setViewContract(this);
        //Notify any data changes
        mAdapter.notifyDataSetChanged();
        // The back listener is set only when the host is a PhotoPostsFeedActivity. Any other host
        // keeps its own back handling.
        if (getActivity() != null && getActivity() instanceof PhotoPostsFeedActivity)
        {
            ((PhotoPostsFeedActivity) getActivity()).setOnBackPressedListener(this);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        mAdapter.setOnItemClickListener(null);
        mAdapter.setOnMenuItemClickListener(null);
        ((FragmentPhotoPostsFeedBinding) mBinding).refreshLayout.setOnRefreshListener(null);
        mAdapter.setViewContract(null);
        //Notify any data changes
        mAdapter.notifyDataSetChanged();
        if (getActivity() != null && getActivity() instanceof PhotoPostsFeedActivity)
        {
            ((PhotoPostsFeedActivity) getActivity()).setOnBackPressedListener(null);
        }
    }

    @Override
    public void startFilterActivity()
    {

    }

    /*
     * Hide menu items as appropriate
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        // findItem returns null when the menu has no action_filter entry, so the inflated menu
        // must contain that item or this line throws.
        MenuItem item = menu.findItem(R.id.action_filter);
        item.setVisible(false);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Resource flag. When it is true, requireNonNull throws if no ref watcher is returned for
        // the activity.
        if (getResources().getBoolean(R.bool.use_leak_canary))
            Objects.requireNonNull(PhotoADayApplication.getRefWatcher(getActivity())).watch(this);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("USER_ID", mUserId);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED)
            return;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            // Request code 99 only logs a granted result. A denial, or any other code, does
            // nothing.
            case 99:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Log.d(TAG, "WRITE_EXTERNAL_PERMISSION - Permission granted");
                }
        }

    }

    @Override
    public void initView()
    {
        // A list that already exists is kept, so a rebuilt view reuses the loaded photos while the
        // adapter is recreated around them.
        if (mData == null)
        {
            mData = new ArrayList<>();
        }

        mLayoutManager = new LinearLayoutManager(getContext());

        mAdapter = new BaseListAdapter(mData);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnMenuItemClickListener(this);

        ((FragmentPhotoPostsFeedBinding) mBinding).feedList.setLayoutManager(mLayoutManager);
        ((FragmentPhotoPostsFeedBinding) mBinding).feedList.setAdapter(mAdapter);
        ((FragmentPhotoPostsFeedBinding) mBinding).refreshLayout.setOnRefreshListener(this);

        mAdapter.setViewContract(this);

    }

    @Override
    public RecyclerView getRecyclerView()
    {
        return ((FragmentPhotoPostsFeedBinding) mBinding).feedList;
    }

    @Override
    protected void showNoDataAvailable(String message)
    {
        // A null or empty message falls back to the generic no-photos text.
        if (TextUtils.isEmpty(message))
        {
            ((FragmentPhotoPostsFeedBinding) mBinding).includeNoDataLayout.setMessage(getString(R.string.str_lbl_no_photos));
        } else
        {
            ((FragmentPhotoPostsFeedBinding) mBinding).includeNoDataLayout.setMessage(message);
        }
        ((FragmentPhotoPostsFeedBinding) mBinding).setVisible(true);
    }

    @Override
    protected void hideNoDataAvailable()
    {
        ((FragmentPhotoPostsFeedBinding) mBinding).setVisible(false);
    }

    @Override
    public void showLoader()
    {
        ((FragmentPhotoPostsFeedBinding) mBinding).setVisible(false);
        ((FragmentPhotoPostsFeedBinding) mBinding).refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoader()
    {
        ((FragmentPhotoPostsFeedBinding) mBinding).refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRetry()
    {
        if (mUserId != null)
        {
            attemptGettingPhotosFromUser();
        }
    }

    @Override
    public void onRefresh()
    {
        if (mUserId != null)
        {
            attemptGettingPhotosFromUser();
        }
    }

    @Override
    public void getNextPage()
    {
        attemptGettingPhotosFromUserNextPage();
    }

    /**
     * Execute the query by getting the last 10 photo posts of the user from Firebase,
     * ordered by user id
     */
    private void attemptGettingPhotosFromUser()
    {
        // Hides the empty message before showing the spinner, so the two never appear together.
        // When offline, the spinner is simply hidden again and nothing is fetched.
        hideNoDataAvailable();
        showLoader();
        if (isConnected())
        {
            final List<Photo> photoList = new ArrayList<>();
            Query mQuery = mPhotoReference
                    .orderByChild(getString(R.string.str_fb_ref_user_id))
                    .startAt(mUserId)
                    .endAt(mUserId + "\uf8ff")
                    .limitToLast(10);
            mQuery.addListenerForSingleValueEvent(new ValueEventListener()
            {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot)
                {
                    Log.d(TAG, "attemptGettingPhotosFromUser:success");
                    hideLoader();

                    for (DataSnapshot snapshot : dataSnapshot.getChildren())
                    {
                        Photo photo = snapshot.getValue(Photo.class);
                        if (photo != null)
                        {
                            photoList.add(photo);
                        }
                    }
                    // Children arrive in query order, so index 0 is the first of the page and
                    // becomes the boundary id for the next page. A full page of 10 signals that
                    // more may exist, while for example 7 results mean the list ends here.
                    if (!photoList.isEmpty())
                    {
                        oldestPostId.add(photoList.get(0).photoId);
                        showPhotos(photoList, photoList.size() == 10);
                    } else if (isAdded())
                    {
                        hideLoader();
                        showNoDataAvailable(getString(R.string.str_lbl_no_user_posted_photos));
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError)
                {
                    Log.w(TAG, "attemptGettingPhotosFromUser:failure " + databaseError.getMessage());
                    hideLoader();
                }
            });
        } else
        {
            hideLoader();
        }
    }

    /**
     * Execute a query by fetching data from Firebase, based on pagination limit.
     * Use last id to fetch data we have and load more data from that point onwards.
     */
    private void attemptGettingPhotosFromUserNextPage()
    {
        // No loader is shown and nothing happens when offline. oldestPostId must already hold an
        // id, or get(size - 1) throws.
        if (isConnected())
        {
            final List<Photo> photoList = new ArrayList<>();
            Query mQuery = mPhotoReference
                    .orderByChild(getString(R.string.str_fb_ref_user_id))
                    .startAt(mUserId)
                    .endAt(mUserId, oldestPostId.get(oldestPostId.size() - 1))
                    .limitToLast(10);
            mQuery.addListenerForSingleValueEvent(new ValueEventListener()
            {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot)
                {
                    Log.d(TAG, "attemptGettingPhotosFromUserNextPage:success");
                    for (DataSnapshot snapshot : dataSnapshot.getChildren())
                    {
                        Photo photo = snapshot.getValue(Photo.class);
                        if (photo != null)
                        {
                            if (photo.userId.equals(mUserId))
                            {
                                // Drops that repeated boundary item and keeps only photos of this
                                // user.
                                if (!oldestPostId.get(oldestPostId.size() - 1).equals(photo.photoId))
                                {
                                    photoList.add(photo);
                                }
                            }
                        }
                    }
                    if (!photoList.isEmpty())
                    {
                        oldestPostId.add(photoList.get(0).photoId);
                    }
                    // More pages are flagged only when Firebase returned a full 10 and at least
                    // one new photo survived the filter. For example, 10 raw children with one
                    // duplicate give 9 photos and true, while 4 children give false.
                    showMorePhotos(photoList, dataSnapshot.getChildrenCount() == 10L && photoList.size() > 0);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError)
                {
                    Log.w(TAG, "attemptGettingPhotosFromUserNextPage:failure " + databaseError.getMessage());
                    // On failure, an empty list with no-more is passed on.
                    showMorePhotos(photoList, false);
                }
            });
        }
    }

    /*
     * Handle back press logic
     */
    @Override
    public void doBack()
    {
        // At the top of the list the back press goes to the activity. Below the top it only
        // scrolls upward.
        if (ViewUtil.isRecyclerViewAtTop(((FragmentPhotoPostsFeedBinding) mBinding).feedList))
        {
            if (getActivity() != null)
            {
                if (getActivity() instanceof PhotoPostsFeedActivity)
                {
                    // The listener is cleared first so the activity's own back handling does not
                    // route straight back into doBack.
                    Objects.requireNonNull((PhotoPostsFeedActivity) getActivity()).setOnBackPressedListener(null);
                }
                getActivity().onBackPressed();
            }
        } else
        {
            // Longer lists jump instantly and short ones animate. For example, 25 items jump and 8
            // items smooth-scroll.
            if (mAdapter.getItemCount() > 10)
            {
                ((FragmentPhotoPostsFeedBinding) mBinding).feedList.scrollToPosition(0);
            } else
            {
                ((FragmentPhotoPostsFeedBinding) mBinding).feedList.smoothScrollToPosition(0);
            }
        }
    }
}
