/*
 * Shows one PhotoPostsFeedFragment below a toolbar with an up arrow. start opens it with a
 * slide-in animation. An optional "USER_ID" intent extra goes to the fragment only when no
 * fragment with its tag exists yet, and the id is kept in saved state. Back is handed to a
 * registered listener, or else the activity finishes with RESULT_OK. Retry calls reach the
 * fragment through its tag, and onResume logs a posts screen-view event.
 */
package za.co.jalvenex.photoaday.view.activity.feed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity;
import za.co.jalvenex.photoaday.core.view.fragment.AbstractFragment;
import za.co.jalvenex.photoaday.databinding.ActivityUserPostsFeedBinding;
import za.co.jalvenex.photoaday.listener.OnBackPressedListener;
import za.co.jalvenex.photoaday.view.fragment.feed.PhotoPostsFeedFragment;

public class PhotoPostsFeedActivity extends AbstractActivity {

    private static String TAG = PhotoPostsFeedActivity.class.getSimpleName();

    private ActivityUserPostsFeedBinding mBinding;
    private String mUserId;

    protected OnBackPressedListener onBackPressedListener;


    public static void start(Activity context) {
        // No "USER_ID" extra is put on this intent, so the fragment gets a null user id when the
        // screen is opened through start.
        Intent starter = new Intent(context, PhotoPostsFeedActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The framework options are used on Lollipop and later and the compat options below
            // that, with the same animations on both paths.
            context.startActivity(starter, ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_from_right, R.anim.fade_out).toBundle());
        } else {
            ActivityCompat.startActivity(context, starter, ActivityOptionsCompat.makeCustomAnimation(context, R.anim.slide_in_from_right, R.anim.fade_out).toBundle());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_posts_feed);

        if(getIntent().hasExtra("USER_ID"))
            mUserId = getIntent().getStringExtra("USER_ID");

        initView();

        // On recreation the restored fragment already sits under this tag. Skipping creation then
        // avoids stacking a duplicate over it.
        if(getSupportFragmentManager().findFragmentByTag(PhotoPostsFeedFragment.TAG) == null) {
            showFragment(PhotoPostsFeedFragment.newInstance(mUserId), PhotoPostsFeedFragment.TAG, false, 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if(mUserId != null) {
            savedInstanceState.putString("USER_ID", mUserId);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Called after onCreate, so the value restored here is not passed to the fragment built
        // there; it only carries into the next save.
        if (savedInstanceState.containsKey("USER_ID"))
            mUserId = savedInstanceState.getString("USER_ID");
    }


    @Override
    public void showLoader() {

    }

    @Override
    public void hideLoader() {

    }

    @Override
    public void onResume() {
        super.onResume();
        AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_view_user_photo_posts));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        if(onBackPressedListener != null) {
            // Once a listener is set it handles Back alone, and the finish path below does not
            // run.
            onBackPressedListener.doBack();
        }
        else {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();

            // Follows finish so this exit uses it: no enter animation for the screen beneath, and
            // a slide out to the right for this one.
            overridePendingTransition(0, R.anim.slide_out_from_right);
        }
    }

    @Override
    public void onRetry() {

        // Returns null before the fragment has been added, and in that case the retry is dropped.
        AbstractFragment fragment = (AbstractFragment) getSupportFragmentManager().findFragmentByTag(PhotoPostsFeedFragment.TAG);
        if (fragment != null) {
            fragment.onRetry();
        }
    }


    private void initView() {
        setSupportActionBar(mBinding.toolbarInclude.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

}
