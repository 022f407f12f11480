/*
 * The main screen: MainStatePagerAdapter's five pages (feed, search, photo, map, profile) in a
 * pager under the toolbar, switched by a bottom navigation. Back goes to the shown page's back
 * listener first, then to the feed page, then closes the app. Results that come to the activity
 * go on to the shown page, except the crop of the photo page's picture, which opens
 * AddPhotoActivity with its file path. Notification taps arrive as the launching intent, which
 * AbstractActivity turns into the push popup.
 */
package za.co.jalvenex.photoaday.view.activity.main;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.theartofdev.edmodo.cropper.CropImage;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.MainStatePagerAdapter;
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity;
import za.co.jalvenex.photoaday.core.view.fragment.AbstractFragment;
import za.co.jalvenex.photoaday.databinding.ActivityMainBinding;
import za.co.jalvenex.photoaday.listener.OnBackPressedListener;
import za.co.jalvenex.photoaday.view.activity.photo.add.AddPhotoActivity;

public class MainActivity extends AbstractActivity {
    private ActivityMainBinding mBinding;
    private MainStatePagerAdapter mAdapter;
    private OnBackPressedListener onBackPressedListener;

    /**
     * Opens the main screen as the only screen of a new task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // The pages add their own menu items to this toolbar.
        setSupportActionBar(mBinding.toolbarInclude.toolbar);

        mAdapter = new MainStatePagerAdapter(getSupportFragmentManager());
        // All pages stay alive, so switching keeps each page's list and position.
        mBinding.pager.setOffscreenPageLimit(MainStatePagerAdapter.MAIN_PAGER_SIZE - 1);
        mBinding.pager.setAdapter(mAdapter);
        mBinding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mBinding.bottomNavigation.getMenu().getItem(position).setChecked(true);
                // The page now shown takes Back over.
                Fragment fragment = getShownFragment();
                onBackPressedListener = fragment instanceof OnBackPressedListener ? (OnBackPressedListener) fragment : null;
                showViews();
            }
        });

        // The items are in page order; each item's order is its page index.
        mBinding.bottomNavigation.inflateMenu(R.menu.main_navigation);
        mBinding.bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            showFragment(item.getOrder());
            return true;
        });
    }

    @Override
    public void onBackPressed() {
        // A page's doBack clears its listener before calling onBackPressed again when it has
        // nothing left to undo.
        if (onBackPressedListener != null) {
            onBackPressedListener.doBack();
        } else if (mBinding.pager.getCurrentItem() != 0) {
            showFragment(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The photo page's cropped picture goes on to be composed.
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, AddPhotoActivity.class);
                intent.putExtra("FILE_PATH_KEY", CropImage.getActivityResult(data).getUri().getPath());
                startActivity(intent);
            }
        } else if ((requestCode >> 16) == 0) {
            // Results of starts made through the activity (the pages' compat path); a page's own
            // starts carry its index in the upper bits and reach it through super.
            Fragment fragment = getShownFragment();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getShownFragment();
        if ((requestCode >> 16) == 0 && fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
        AbstractFragment fragment = getShownFragment();
        if (fragment != null) {
            fragment.onRetry();
        }
    }

    /**
     * Only the shown page takes Back: the pages kept beside it register themselves on start too.
     * Passing null hands Back to the activity.
     */
    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        if (onBackPressedListener == null || !(onBackPressedListener instanceof Fragment) || ((Fragment) onBackPressedListener).getUserVisibleHint()) {
            this.onBackPressedListener = onBackPressedListener;
        }
    }

    /**
     * Shows the page at the position, in MainStatePagerAdapter's order (0 feed ... 4 profile).
     */
    public void showFragment(int position) {
        mBinding.pager.setCurrentItem(position);
    }

    /**
     * Asks every page to reload; the adapter calls refresh on the pages that support it.
     */
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Slides the bottom navigation out while a page's list is dragged.
     */
    public void hideViews() {
        mBinding.bottomNavigation.animate().translationY(mBinding.bottomNavigation.getHeight()).start();
    }

    public void showViews() {
        mBinding.bottomNavigation.animate().translationY(0).start();
    }

    /**
     * The pager marks its shown page with the user visible hint.
     */
    private AbstractFragment getShownFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AbstractFragment && fragment.getUserVisibleHint()) {
                return (AbstractFragment) fragment;
            }
        }
        return null;
    }
}
