/*
 * Hosts a ProfileFragment for one user, whose id arrives as the USER_ID intent extra. start
 * launches the activity with a slide-in animation, and onCreate reads the id, sets up the toolbar
 * and hands the id to a new fragment through its arguments. Back navigation, from the system or
 * the toolbar's up arrow, goes to a listener a fragment can register, otherwise closes with a
 * slide-out animation; onRetry is forwarded to the fragment.
 */
package za.co.jalvenex.photoaday.view.activity.profile;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.MenuItem;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity;
import za.co.jalvenex.photoaday.core.view.fragment.AbstractFragment;
import za.co.jalvenex.photoaday.databinding.ActivityViewProfileBinding;
import za.co.jalvenex.photoaday.listener.OnBackPressedListener;
import za.co.jalvenex.photoaday.view.fragment.profile.ProfileFragment;

public class ViewProfileActivity extends AbstractActivity {
    private static String TAG = "ViewProfileActivity";

    private ActivityViewProfileBinding mBinding;
    /**
     * Null when the intent carries no extras; it is then passed on to the fragment as null.
     */
    private String selectedUserId;
    private OnBackPressedListener onBackPressedListener;

    public static void start(Activity currentActivity, String userId){
        Intent intent = new Intent(currentActivity, ViewProfileActivity.class);
        intent.putExtra("USER_ID", userId);
        // Both branches apply the same enter animation (slide in from right) and exit animation
        // (fade out); the compat path covers versions below Lollipop.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            currentActivity.startActivity(intent, ActivityOptions.makeCustomAnimation(currentActivity, R.anim.slide_in_from_right, R.anim.fade_out).toBundle());
        } else {
            ActivityCompat.startActivity(currentActivity, intent, ActivityOptionsCompat.makeCustomAnimation(currentActivity, R.anim.slide_in_from_right, R.anim.fade_out).toBundle());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_view_profile);
        if(getIntent().getExtras() != null){
            selectedUserId = getIntent().getStringExtra("USER_ID");
        }
        initView();
        initFragments();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("USER_ID", selectedUserId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the fragment has already received the intent's id; the
        // restored value only feeds later saves.
        selectedUserId = savedInstanceState.getString("USER_ID");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_view_profile));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar's up arrow is routed through onBackPressed so it honours the same
            // listener and animation.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onBackPressed() {
        // A registered listener takes over back handling completely; finish is not called in that
        // case.
        if (onBackPressedListener != null)
            onBackPressedListener.doBack();
        else {
            finish();
            // Replaces the default close animation with a slide out to the right, mirroring the
            // entry in start.
            overridePendingTransition(0, R.anim.slide_out_from_right);
        }
    }

    @Override
    public void showLoader() {

    }

    @Override
    public void hideLoader() {

    }

    @Override
    public void onRetry() {
        // Finds the profile fragment by the tag it was shown with in initFragments; does nothing
        // if it isn't attached.
        AbstractFragment fragment = (AbstractFragment) getSupportFragmentManager().findFragmentByTag(ProfileFragment.TAG);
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

    private void initFragments() {
        // The user id reaches the fragment only through its argument bundle under the USER_ID key.
        showFragment(populateUserIdBundle(ProfileFragment.newInstance(), selectedUserId), ProfileFragment.TAG, false, 0);
    }

    private ProfileFragment populateUserIdBundle(ProfileFragment fragment, String userId){
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only one listener is kept; a new call replaces the old one, and passing null restores the
     * default finish behaviour.
     */
    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }
}
