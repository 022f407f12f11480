/*
 * Shows a single photo, together with its user, rating and location, which arrive as serialized
 * extras in the launching intent and are passed to one ViewPhotoFragment. The four objects are
 * written to the saved state and read back on restore. The fragment is looked up by tag, so a
 * recreated activity reuses the one the fragment manager already holds rather than adding another.
 * Retry requests go to that fragment, and the loader hooks do nothing here.
 */
package za.co.jalvenex.photoaday.view.activity.image.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity;
import za.co.jalvenex.photoaday.core.view.fragment.AbstractFragment;
import za.co.jalvenex.photoaday.model.Location;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.PhotoRating;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.view.fragment.image.view.ViewPhotoFragment;

public class ViewPhotoActivity extends AbstractActivity
{
    private static final String TAG = ViewPhotoActivity.class.getSimpleName();

    /**
     * Each of these four stays null when its extra is missing, and the fragment receives whatever
     * is set.
     */
    private Photo mCurrentPhoto;
    private User mPhotoUser;
    private PhotoRating mPhotoRating;
    private Location mPhotoLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_view_photo_alt);

        // Each extra is read only when present, so a missing key leaves its field null.
        if (getIntent().getSerializableExtra("PHOTO_KEY") != null)
            mCurrentPhoto = (Photo) getIntent().getSerializableExtra("PHOTO_KEY");

        if (getIntent().getSerializableExtra("USER_KEY") != null)
            mPhotoUser = (User) getIntent().getSerializableExtra("USER_KEY");

        if (getIntent().getSerializableExtra("RATING_KEY") != null)
            mPhotoRating = (PhotoRating) getIntent().getSerializableExtra("RATING_KEY");

        if (getIntent().getSerializableExtra("LOCATION_KEY") != null)
            mPhotoLocation = (Location) getIntent().getSerializableExtra("LOCATION_KEY");

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_view_photo));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Null fields are skipped, so a restore finds keys only for objects that were set.
        if (mCurrentPhoto != null)
            outState.putSerializable("PHOTO_KEY", mCurrentPhoto);

        if (mPhotoUser != null)
            outState.putSerializable("USER_KEY", mPhotoUser);

        if (mPhotoRating != null)
            outState.putSerializable("RATING_KEY", mPhotoRating);

        if (mPhotoLocation != null)
            outState.putSerializable("LOCATION_KEY", mPhotoLocation);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        // These checks mirror the save side; Android calls this method after onCreate, so initView
        // has already used the intent values by the time these fields are set.
        if (savedInstanceState.containsKey("PHOTO_KEY"))
            mCurrentPhoto = (Photo) savedInstanceState.getSerializable("PHOTO_KEY");

        if (savedInstanceState.containsKey("USER_KEY"))
            mPhotoUser = (User) savedInstanceState.getSerializable("USER_KEY");

        if (savedInstanceState.containsKey("RATING_KEY"))
            mPhotoRating = (PhotoRating) savedInstanceState.getSerializable("RATING_KEY");

        if (savedInstanceState.containsKey("LOCATION_KEY"))
            mPhotoLocation = (Location) savedInstanceState.getSerializable("LOCATION_KEY");
    }

    @Override
    public void onRetry() {
        // Finds the photo fragment by the same tag it was shown under; nothing happens if it is
        // absent.
        AbstractFragment fragment = (AbstractFragment)getSupportFragmentManager().findFragmentByTag(ViewPhotoFragment.TAG);

        if(fragment != null)
            fragment.onRetry();
    }

    @Override
    public void showLoader()
    {
        //Empty body not required
    }

    @Override
    public void hideLoader()
    {
        //Empty body not required
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private methods implementation
    ///////////////////////////////////////////////////////////////////////////

    private void initView()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Reusing the fragment found by tag avoids a second copy after recreation; a new instance
        // is built from the four fields only when none exists.
        showFragment((fragmentManager.findFragmentByTag(ViewPhotoFragment.TAG) != null ? fragmentManager.findFragmentByTag(ViewPhotoFragment.TAG) :
                      ViewPhotoFragment.newInstance(mCurrentPhoto, mPhotoUser, mPhotoRating, mPhotoLocation)), ViewPhotoFragment.TAG, false, 0);
    }
}
