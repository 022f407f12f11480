/*
 * Shows a swipeable pager of photos handed over in the launching intent, and loads older photos
 * from the Firebase Realtime Database photos node when the user reaches the last page. The current
 * position, the more-available flag, the id of the oldest loaded photo and the adapter's photo
 * list form shared state. That state is saved across recreation and, on back, returned to the
 * caller as the activity result so the extra pages are kept. onPageSelected drives paging:
 * selecting the final page while mMore is set calls getNextPage, which appends up to nine photos
 * and refreshes the page counter binding.
 */
package za.co.jalvenex.photoaday.view.activity.image.view;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.ScreenSlidePagerAdapter;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity;
import za.co.jalvenex.photoaday.core.view.fragment.AbstractFragment;
import za.co.jalvenex.photoaday.databinding.ActivityViewPhotoBinding;
import za.co.jalvenex.photoaday.model.Photo;

public class ViewCalendarPhotosActivity extends AbstractActivity implements ViewPager.OnPageChangeListener
{
    private static final String TAG = ViewCalendarPhotosActivity.class.getSimpleName();

    /**
     * Index of the visible page; onPageSelected keeps it in step with the pager and it feeds the
     * page indicator binding.
     */
    private int mCurrentPosition = 0;
    /**
     * True while the last fetch suggests older photos remain; it starts false, so nothing is
     * fetched unless the intent or a full page sets it.
     */
    private boolean mMore;
    /**
     * Key of the oldest photo loaded so far; the next query ends at this key.
     */
    private String mLastPhotoId;

    private DatabaseReference mPhotoReference;

    private ActivityViewPhotoBinding mBinding;
    private ScreenSlidePagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_view_photo);
        // Saved photos are copied into the intent so initView rebuilds the adapter along the same
        // path as a fresh launch.
        if(savedInstanceState != null && savedInstanceState.getSerializable("PHOTOS_KEY") != null)
            getIntent().putExtra("PHOTOS_KEY", savedInstanceState.getSerializable("PHOTOS_KEY"));
        initFirebaseReferences();
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt("CURRENT_POSITION_KEY", mCurrentPosition);
        outState.putBoolean("MORE_PHOTOS_KEY", mMore);
        outState.putString("LAST_PHOTO_KEY", mLastPhotoId);
        // The cast only succeeds if the adapter's list is Serializable at runtime.
        outState.putSerializable("PHOTOS_KEY", (Serializable)mPagerAdapter.getPhotos());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        mCurrentPosition = savedInstanceState.getInt("CURRENT_POSITION_KEY");
        mMore = savedInstanceState.getBoolean("MORE_PHOTOS_KEY");
        mLastPhotoId = savedInstanceState.getString("LAST_PHOTO_KEY");
    }

    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent();
        // Back returns the possibly extended list, the position, the more flag and the last photo
        // id with RESULT_OK, then finishes without calling the superclass handler.
        intent.putExtra("UPDATED_PHOTOS_KEY", (Serializable)mPagerAdapter.getPhotos());
        intent.putExtra("UPDATED_POSITION_KEY", mCurrentPosition);
        intent.putExtra("UPDATED_MORE_KEY", mMore);
        intent.putExtra("UPDATED_LAST_PHOTO_KEY", mLastPhotoId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_view_photo));
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Registering in onStart and removing in onStop limits page callbacks, and the fetches
        // they trigger, to the time the activity is visible.
        mBinding.pager.addOnPageChangeListener(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        mBinding.pager.removeOnPageChangeListener(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        //Memory allocation leak detection after closing of activity/fragment
        if(getResources().getBoolean(R.bool.use_leak_canary))
            Objects.requireNonNull(PhotoADayApplication.getRefWatcher(this)).watch(this);
    }

    @Override
    public void onRetry()
    {
        // Passes a retry to the fragment for the current page, if the adapter returns one.
        if(mPagerAdapter != null && mCurrentPosition >= 0)
        {
            AbstractFragment fragment = (AbstractFragment)mPagerAdapter.getItem(mCurrentPosition);

            if(fragment != null)
                fragment.onRetry();
        }
    }

    @Override
    public void showLoader()
    {
        // Blocks input and shows the loading indicator through the binding's visible flag.
        disableActivity();
        mBinding.setVisible(true);
    }

    @Override
    public void hideLoader()
    {
        enableActivity();
        mBinding.setVisible(false);
    }

    ///////////////////////////////////////////////////////////////////////////
    // ViewPager on change listener implement methods extends
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        //Extends ViewPager.OnPageChangeListener not implemented
    }

    @Override
    public void onPageSelected(int position)
    {
        mCurrentPosition = position;

        // Example: with 10 photos, selecting position 9 equals the count minus one, so another
        // batch is requested if mMore is set.
        if(mCurrentPosition == mPagerAdapter.getCount() - 1 && mMore)
            getNextPage();

        updatePage();
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
        //Extends ViewPager.OnPageChangeListener not implemented
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private methods implementation
    ///////////////////////////////////////////////////////////////////////////

    private void initView()
    {
        // Without photos in the intent, the pager starts empty at position 0 with mMore false.
        List<Photo> photos = new ArrayList<>();

        if(getIntent().getSerializableExtra("PHOTOS_KEY") != null)
        {
            photos = (List<Photo>)getIntent().getSerializableExtra("PHOTOS_KEY");
            mCurrentPosition = getIntent().getIntExtra("CURRENT_PHOTO_KEY", 0);
            // The starting index comes from CURRENT_PHOTO_KEY (default 0), and the more flag
            // defaults to its current false value.
            mMore = getIntent().getBooleanExtra("MORE_PHOTOS_KEY", mMore);
            mLastPhotoId = getIntent().getStringExtra("LAST_PHOTO_KEY");
        }

        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager(), photos);

        mBinding.pager.setAdapter(mPagerAdapter);
        mBinding.pager.setCurrentItem(mCurrentPosition);

        mBinding.setVisible(false);

        // Binds the indicator to the pager so it follows swipes.
        mBinding.viewpagerPagerIndicator.attachToViewPager(mBinding.pager);

        updatePage();
    }

    private void initFirebaseReferences()
    {
        // Uses the database instance at the URL from resources and its child node named by
        // str_fb_ref_photos.
        mPhotoReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url)).getReference().child(getString(R.string.str_fb_ref_photos));
    }

    public void onClick(View v)
    {
        switch(v.getId())
        {
        }
    }

    private void gotoPreviousPage()
    {
        // Moves back one page only when the new index stays at or above 0.
        if(mCurrentPosition - 1 >= 0)
        {
            mCurrentPosition--;
            mBinding.pager.setCurrentItem(mCurrentPosition);
            updatePage();
        }
    }

    private void gotoNextPage()
    {
        // Moves forward only while the next index is still below the adapter count.
        if(mCurrentPosition + 1 != mPagerAdapter.getCount())
        {
            mCurrentPosition++;
            mBinding.pager.setCurrentItem(mCurrentPosition);
            updatePage();
        }
    }

    private void updatePage()
    {
        mBinding.setCurrentPage(mCurrentPosition);
        mBinding.setPageCount(mPagerAdapter.getCount());
    }

    private void getNextPage()
    {
        showLoader();

        List<Photo> photos = new ArrayList<>();

        // Ordering by key with endAt(mLastPhotoId) and limitToLast(10) returns up to ten keys at
        // or before the oldest known one, including that photo itself.
        mPhotoReference.orderByKey().endAt(mLastPhotoId).limitToLast(10).addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                Log.d(TAG, "getNextPage-getMorePhotos:success");

                hideLoader();

                // Children arrive in ascending key order, so after filtering, the first photo in
                // the list is the oldest and becomes the next end key.
                for(DataSnapshot snapshot : dataSnapshot.getChildren())
                {
                    Photo photo = snapshot.getValue(Photo.class);

                    // Drops the already shown photo that the query repeats, and skips null values.
                    if(photo != null && !mLastPhotoId.equals(photo.photoId))
                        photos.add(photo);
                }

                //The query includes the last known photo, so the page may hold no new ones
                if(!photos.isEmpty())
                    mLastPhotoId = photos.get(0).photoId;
                // Example: ten results minus the repeated photo leave nine, so exactly nine means
                // the batch was full and older photos may remain; eight or fewer clears mMore and
                // stops paging.
                mMore = photos.size() == 9;

                // New photos are appended after the existing pages, and the counter is refreshed
                // for the larger count.
                mPagerAdapter.addMorePhotos(photos);
                updatePage();
            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {
                Log.w(TAG, "getNextPage-getMorePhotos:failure " + databaseError.getMessage());
                hideLoader();
                // On failure the loader is hidden and the database message is shown; mMore is
                // unchanged, so selecting the last page again repeats the request.
                showNotificationMessage(databaseError.getMessage());
            }
        });
    }
}
