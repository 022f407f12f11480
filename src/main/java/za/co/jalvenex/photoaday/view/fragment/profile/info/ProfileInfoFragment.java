/*
 * Shows one user's profile details through a data-bound layout, loads their profile picture, and
 * opens that user's likes feed or posts feed when the matching container is tapped. The user comes
 * from the fragment arguments, is replaced by a copy in saved state when one exists, and is saved
 * again so it survives recreation. Every onResume rebinds the user and reloads the picture through
 * ImageUtil with a Glide listener. refresh, from the pager adapter's RefreshData interface,
 * fetches the user again from a parent ProfileFragment and rebinds it. Both feed screens are
 * started for a result with a slide-in and fade-out animation.
 */
package za.co.jalvenex.photoaday.view.fragment.profile.info;

import android.app.ActivityOptions;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Date;
import java.util.Objects;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.BaseStatePagerAdapter;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.core.view.fragment.AbstractFragment;
import za.co.jalvenex.photoaday.databinding.FragmentProfileInfoBinding;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.util.ImageUtil;
import za.co.jalvenex.photoaday.view.activity.feed.PhotoLikesFeedActivity;
import za.co.jalvenex.photoaday.view.activity.feed.PhotoPostsFeedActivity;
import za.co.jalvenex.photoaday.view.fragment.profile.ProfileFragment;

public class ProfileInfoFragment extends AbstractFragment implements BaseStatePagerAdapter.RefreshData {

    /**
     * Log tag used by the image load callbacks.
     */
    public static final String TAG = "ProfileInfoFragment";

    //Layout Bindings
    private FragmentProfileInfoBinding mBinding;

    //Variables
    private User mCurrentUser;

    //************************************************************************
    // Static Functions
    //************************************************************************

    public static ProfileInfoFragment newInstance(User user) {
        // The user goes into the arguments under "USER_KEY", the same key that onCreateView and
        // onSaveInstanceState read and write, so User has to be Serializable.
        ProfileInfoFragment profileInfoFragment = new ProfileInfoFragment();

        Bundle args = new Bundle();
        args.putSerializable("USER_KEY", user);
        profileInfoFragment.setArguments(args);

        return profileInfoFragment;
    }

    //********************************************************************************************************************************************************************
    // Lifecycle
    //********************************************************************************************************************************************************************

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tells the host to route options menu callbacks to this fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile_info, container, false);

        // Arguments are read first and saved state second, so after recreation the saved user
        // overrides the one passed to newInstance.
        if (getArguments() != null) {
            mCurrentUser = (User) getArguments().getSerializable("USER_KEY");
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("USER_KEY")) {
                mCurrentUser = (User) savedInstanceState.getSerializable("USER_KEY");
            }
        }

        // initView attaches click listeners to views of mBinding, so it must run after the inflate
        // above.
        initView();

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        //Log analytics event
        AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_profile));

        // Binding happens here and not in onCreateView, so every return to the screen redraws the
        // latest mCurrentUser; with no user the layout stays unbound.
        if (mCurrentUser != null)
            populateUserInfo(mCurrentUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The fragment is handed to LeakCanary's watcher only when the use_leak_canary bool
        // resource is true; requireNonNull throws if no watcher is returned.
        if(getResources().getBoolean(R.bool.use_leak_canary)) {
            Objects.requireNonNull(PhotoADayApplication.getRefWatcher(getActivity())).watch(this);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only a non-null user is saved; without it, recreation falls back to the user in the
        // arguments.
        if (mCurrentUser != null)
            outState.putSerializable("USER_KEY", mCurrentUser);
    }

    //************************************************************************
    // UI & Views
    //************************************************************************

    private void initView() {

        //Setup Listeners
        mBinding.userLikesContainer.setOnClickListener(view -> showUserLikesFeedScreen());
        // Both containers open the feed screens, which read mCurrentUser.userId when tapped.
        mBinding.userPostsContainer.setOnClickListener(view -> showUserPostsFeedScreen());
    }

    public void populateUserInfo(User user) {

        // executePendingBindings applies the user to the views right away rather than on the next
        // frame, so the text is current before the image load below starts.
        mBinding.setUser(user);
        mBinding.executePendingBindings();

        //Load Profile Image
        if (user.profileImage != null && !user.profileImage.isEmpty()) {

            // This timestamp is passed into getStandardOptions along with the placeholder; if the
            // user has no updated-at value, the current time is used instead.
            Long updateDate = user.getUpdatedAtLong();
            if (updateDate == null) {
                updateDate = new Date().getTime();
            }

            ImageUtil.loadImage(user.profileImage,
                    mBinding.profileImage,
                    ImageUtil.getStandardOptions(R.drawable.ic_photo_placeholder, updateDate, ImageUtil.getPhotoSizeByImageType(2)), 2, new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            // On a failed download the border still gets the accent circle and the
                            // default profile drawable is shown; returning false lets Glide also
                            // pass the failure on to the target.
                            Log.d(TAG, "Image download failure for ImageView");

                            mBinding.profileImageBorder.setBackgroundResource(R.drawable.accent_circle);

                            mBinding.profileImage.setImageResource(R.drawable.ic_profile_default);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.d(TAG, "Image download success for ImageView");
                            // The border is set the same way on success, so the accent circle
                            // shows whether the load succeeds or fails.
                            mBinding.profileImageBorder.setBackgroundResource(R.drawable.accent_circle);

                            // A non-null resource is set by hand and true is returned, which tells
                            // Glide the image is handled and it should not set it on the target
                            // again; a null resource falls back to the default drawable and
                            // returns false.
                            if (resource != null) {
                                mBinding.profileImage.setBackground(null);
                                mBinding.profileImage.setImageDrawable(resource);
                            } else {
                                mBinding.profileImage.setImageResource(R.drawable.ic_profile_default);
                                return false;
                            }

                            return true;
                        }
                    });
        }
    }

    //************************************************************************
    // Interaction Functions
    //************************************************************************

    private void showUserLikesFeedScreen() {
        // The intent and animation both need a Context, so nothing happens while the fragment is
        // detached from its activity.
        if (getActivity() != null) {

            Intent userLikesFeedIntent = new Intent(getActivity(), PhotoLikesFeedActivity.class);
            // The feed screen gets the profile user's id under the "USER_ID" extra.
            userLikesFeedIntent.putExtra("USER_ID", mCurrentUser.userId);

            //Create transition option bundle depending on SDK
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later the fragment starts the activity itself, so request code
                // 13 comes back to this fragment; the older branch goes through ActivityCompat
                // with the activity, so that result reaches the activity's onActivityResult
                // instead.
                startActivityForResult(userLikesFeedIntent, 13, ActivityOptions.makeCustomAnimation(getActivity(), R.anim.slide_in_from_right, R.anim.fade_out).toBundle());
            }
            else {
                Bundle transitionBundle = ActivityOptionsCompat.makeCustomAnimation(getActivity(), R.anim.slide_in_from_right, R.anim.fade_out).toBundle();
                ActivityCompat.startActivityForResult(getActivity(), userLikesFeedIntent, 13, transitionBundle);
            }
        }
    }

    private void showUserPostsFeedScreen() {
        if (getActivity() != null) {

            Intent userPostsFeedIntent = new Intent(getActivity(), PhotoPostsFeedActivity.class);
            // Same flow as the likes screen, with PhotoPostsFeedActivity and request code 14.
            userPostsFeedIntent.putExtra("USER_ID", mCurrentUser.userId);

            //Create transition option bundle depending on SDK
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivityForResult(userPostsFeedIntent, 14, ActivityOptions.makeCustomAnimation(getActivity(), R.anim.slide_in_from_right, R.anim.fade_out).toBundle());
            }
            else {
                Bundle transitionBundle = ActivityOptionsCompat.makeCustomAnimation(getActivity(), R.anim.slide_in_from_right, R.anim.fade_out).toBundle();
                ActivityCompat.startActivityForResult(getActivity(), userPostsFeedIntent, 14, transitionBundle);
            }
        }
    }

    @Override
    public void refresh() {
        // refresh only acts when the parent is a ProfileFragment; instanceof is also false for a
        // null parent, so in other cases mCurrentUser is left as it was.
        if(getParentFragment() != null && getParentFragment() instanceof ProfileFragment) {
            mCurrentUser = ((ProfileFragment)getParentFragment()).getUser();

            // A null user from the parent still replaces mCurrentUser, so later onResume calls
            // skip binding until a user is set again.
            if(mCurrentUser != null)
                populateUserInfo(mCurrentUser);
        }
    }

    //************************************************************************
    // Callback Interface
    //************************************************************************

    @Override
    public void onRetry() {

    }
}
