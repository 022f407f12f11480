/*
 * Shows one user's profile as swipeable pages, built from two Firebase Realtime Database records
 * looked up by profileUserId: the user record and that user's stats. onCreateView restores the
 * cached User, UserStats, id and page from saved state, or takes the id from the arguments, then
 * builds the database references and both listeners. onResume loads whichever record is still
 * missing and shows the loader while it waits. Each listener stores its result and calls
 * populateFragments, which builds or refreshes the pager adapter and page indicator. onStop and
 * the back handling undo the activity registration made in onStart.
 */
package za.co.jalvenex.photoaday.view.fragment.profile;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.ProfileStatePagerAdapter;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.core.view.fragment.AbstractFragment;
import za.co.jalvenex.photoaday.databinding.FragmentProfileBinding;
import za.co.jalvenex.photoaday.listener.OnBackPressedListener;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.model.UserStats;
import za.co.jalvenex.photoaday.view.activity.main.MainActivity;
import za.co.jalvenex.photoaday.view.activity.profile.ViewProfileActivity;
import za.co.jalvenex.photoaday.view.activity.settings.SettingsActivity;

public class ProfileFragment extends AbstractFragment implements OnBackPressedListener {
  public static final String TAG = "ProfileFragment";

  private FragmentProfileBinding mBinding;
  private ProfileStatePagerAdapter mPagerAdapter;

  /**
   * Key of the child read under both the users and user stats nodes, and compared with the
   * signed-in uid to decide whether the settings menu appears.
   */
  private String profileUserId;

  private User mCurrentUser;
  private UserStats mCurrentUserStats;

  private DatabaseReference mUserReference;
  private ValueEventListener mUserValueListener;
  private DatabaseReference mUserStatsReference;
  private ValueEventListener mUserStatsValueListener;

  /**
   * Zero-based pager page, kept in step by the page-change listener and doBack and saved under
   * "CURRENT_POSITION_KEY" so it survives recreation.
   */
  private int mCurrentPosition = 0;

  //region Lifecycle Methods
  public static ProfileFragment newInstance() {
    return new ProfileFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without this call onCreateOptionsMenu and onOptionsItemSelected would never be invoked for
    // this fragment.
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false);
    // When restoring, the saved state is used instead of the arguments, so the id must come back
    // from the "USER_ID" entry written in onSaveInstanceState. getInt yields 0 when the position
    // key is absent.
    if (savedInstanceState != null) {
      if (savedInstanceState.containsKey("USER_KEY")) {
        mCurrentUser = (User) savedInstanceState.getSerializable("USER_KEY");
      }
      if (savedInstanceState.containsKey("USER_STATS_KEY")) {
        mCurrentUserStats = (UserStats) savedInstanceState.getSerializable("USER_STATS_KEY");
      }
      if (savedInstanceState.containsKey("USER_ID")) {
        profileUserId = savedInstanceState.getString("USER_ID");
      }
      mCurrentPosition = savedInstanceState.getInt("CURRENT_POSITION_KEY");
    } else {
      if (getArguments() != null) {
        profileUserId = getArguments().getString("USER_ID");
      }
    }
    // The references must exist before onResume reads through them, and the listeners are created
    // here so onResume normally finds them ready.
    initFirebaseReferences();
    setupUserValueListener();
    setupUserStatsValueListener();
    return mBinding.getRoot();
  }

  @Override
  public void onResume() {
    super.onResume();

    AnaylticsHelper.logScreenEvent(getString(R.string.str_fb_screen_profile));

    checkUserAndUserStats();

    // With both records cached, the pager is set up or refreshed straight away. Otherwise the user
    // record is fetched first and its listener asks for the stats. When only the stats are
    // missing, they are fetched directly. Offline, nothing is requested and the loader stays as it
    // is.
    if (mCurrentUser != null && mCurrentUserStats != null) {
      if (mPagerAdapter != null) {
        init(mCurrentPosition);
      } else {
        populateFragments();
      }
    } else {
      if (mCurrentUser == null) {
        if (isConnected()) {
          showLoader();
          if (mUserValueListener == null) {
            setupUserValueListener();
          }
          // One-shot read of users/profileUserId; a later change to that node does not call the
          // listener again from this request.
          mUserReference.child(profileUserId)
              .orderByChild(getString(R.string.str_fb_ref_photos_posted))
              .addListenerForSingleValueEvent(mUserValueListener);
        }
      } else {
        if (isConnected()) {
          showLoader();
          if (mUserStatsValueListener == null) {
            setupUserStatsValueListener();
          }
          // A persistent listener, so every change to the stats node calls populateFragments again
          // while the listener is attached.
          mUserStatsReference.child(profileUserId)
              .addValueEventListener(mUserStatsValueListener);
        }
      }
    }
  }

  /**
   * Decides what to load from the two cached fields. Unlike onResume, it attaches the user
   * listener persistently. onRetry calls it when either record is still missing.
   */
  private void checkUserAndUserStats() {
    if (mCurrentUser != null && mCurrentUserStats != null) {
      if (mPagerAdapter != null) {
        init(mCurrentPosition);
      } else {
        populateFragments();
      }
    } else {
      if (mCurrentUser == null) {
        if (isConnected()) {
          showLoader();
          if (mUserValueListener == null) {
            setupUserValueListener();
          }
          mUserReference.child(profileUserId)
              .orderByChild(getString(R.string.str_fb_ref_photos_posted))
              .addValueEventListener(mUserValueListener);
        }
      } else {
        if (isConnected()) {
          showLoader();
          if (mUserStatsValueListener == null) {
            setupUserStatsValueListener();
          }
          mUserStatsReference.child(profileUserId)
              .addValueEventListener(mUserStatsValueListener);
        }
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    // Only MainActivity and ViewProfileActivity hosts receive this fragment as their back handler;
    // any other host gets no registration.
    if (getActivity() != null) {
      if (getActivity() instanceof MainActivity) {
        ((MainActivity) getActivity()).setOnBackPressedListener(this);
      } else {
        if (getActivity() instanceof ViewProfileActivity) {
          ((ViewProfileActivity) getActivity()).setOnBackPressedListener(this);
        }
      }
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    // Runs on every stop. The listener objects are kept and reused by the next onResume, which
    // starts again from whatever User and UserStats are cached.
    if (mUserValueListener != null) {
      mUserReference.child(profileUserId).removeEventListener(mUserValueListener);
    }
    if (mUserStatsValueListener != null) {
      mUserStatsReference.child(profileUserId).removeEventListener(mUserStatsValueListener);
    }
    if (getActivity() != null) {
      if (getActivity() instanceof MainActivity) {
        ((MainActivity) getActivity()).setOnBackPressedListener(null);
      } else {
        if (getActivity() instanceof ViewProfileActivity) {
          ((ViewProfileActivity) getActivity()).setOnBackPressedListener(null);
        }
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // When the leak-check flag resource is true, the fragment is handed to the application's ref
    // watcher; requireNonNull throws if no watcher is returned.
    if (getResources().getBoolean(R.bool.use_leak_canary)) {
      Objects.requireNonNull(PhotoADayApplication.getRefWatcher(getActivity())).watch(this);
    }
  }
  //endregion

  //region Option Menu Methods
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Clearing first drops any items already in the menu, so only the profile menu, or nothing, is
    // shown.
    menu.clear();
    // Only show the menu item, if the current user is looking at their own profile...
    if (FirebaseAuth.getInstance().getCurrentUser() != null &&
        FirebaseAuth.getInstance().getCurrentUser().getUid().equals(profileUserId)) {
      inflater.inflate(R.menu.profile_menu, menu);
    }
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_settings:
        showUserSettingsScreen();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
  //endregion

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);

    if (mCurrentUser != null) {
      outState.putSerializable("USER_KEY", mCurrentUser);
    }
    if (mCurrentUserStats != null) {
      outState.putSerializable("USER_STATS_KEY", mCurrentUserStats);
    }
    if (profileUserId != null) {
      outState.putString("USER_ID", profileUserId);
    }
    // The page is always written, even 0, whereas the other entries are written only when
    // non-null.
    outState.putInt("CURRENT_POSITION_KEY", mCurrentPosition);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    Log.d(TAG, "onActivityResult: requestCode = " + requestCode + ", resultCode = " + resultCode);
    // A cancelled result changes nothing. Request code 9 is the one showUserSettingsScreen uses.
    // Clearing mCurrentUser makes the next onResume fetch the user record again when the fragment
    // comes back into view.
    if (resultCode == Activity.RESULT_CANCELED) {
      return;
    }
    if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
      boolean userDetailsChanged = data.getBooleanExtra("IS_USER_UPDATE_REQUIRED_KEY", false);
      if (userDetailsChanged) {
        // If the user's details changed in the Settings screen, refresh the user's values...
        mCurrentUser = null;
      }
    }
  }

  //region AbstractFragment Methods
  @Override
  public void showLoader() {
    // Only writes to the binding when the flag actually changes.
    if (!mBinding.getShowLoader()) {
      mBinding.setShowLoader(true);
    }
  }

  @Override
  public void hideLoader() {
    if (mBinding.getShowLoader()) {
      mBinding.setShowLoader(false);
    }
  }

  @Override
  public void onRetry() {
    // Does nothing once both records are loaded, so a retry never refetches data that is already
    // present.
    if (mCurrentUser == null || mCurrentUserStats == null) {
      checkUserAndUserStats();
    }
  }
  //endregion

  //region OnBackPressedListener Methods
  @Override
  public void doBack() {
    // On the first page, the fragment removes itself as the host's back handler and passes the
    // press to the activity. On a later page, for example page 2, it only moves the pager back to
    // page 1.
    if (mCurrentPosition == 0) {
      if (getActivity() != null) {
        if (getActivity() instanceof MainActivity) {
          ((MainActivity) Objects.requireNonNull(getActivity())).setOnBackPressedListener(null);
        } else {
          if (getActivity() instanceof ViewProfileActivity) {
            ((ViewProfileActivity) Objects.requireNonNull(getActivity())).setOnBackPressedListener(null);
          }
        }
        getActivity().onBackPressed();
      }
    } else {
      mCurrentPosition--;
      mBinding.profilePager.setCurrentItem(mCurrentPosition);
    }
  }
  //endregion

  protected void init(int position) {
    // The first call creates the adapter; later calls keep it and only notify it. In both cases
    // the stored position is replaced.
    mCurrentPosition = position;
    if (mPagerAdapter == null) {
      initView();
    } else {
      mPagerAdapter.notifyDataSetChanged();
    }
  }

  private void initView() {
    // getChildFragmentManager needs the fragment to be attached. If it is not, nothing is built
    // and mPagerAdapter stays null.
    if (isAdded()) {
      mPagerAdapter = new ProfileStatePagerAdapter(getChildFragmentManager(), mCurrentUser, mCurrentUserStats);
      mBinding.profilePager.setAdapter(mPagerAdapter);
      mBinding.profilePager.setCurrentItem(mCurrentPosition);
      mBinding.profilePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
          // Keeps the stored page in step with swipes, so doBack and the saved state use the page
          // actually shown.
          mCurrentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
      });
      mPagerAdapter.notifyDataSetChanged();
    }
  }

  //region Initialisation Methods
  private void initFirebaseReferences() {
    // Both references use the same configured database URL and differ only in the top-level node
    // read: users or user stats.
    mUserReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url))
        .getReference(getString(R.string.str_fb_ref_users));
    mUserStatsReference = FirebaseDatabase.getInstance(getString(R.string.str_database_url))
        .getReference(getString(R.string.str_fb_ref_user_stats));
  }
  //endregion

  private void populateFragments() {
    // Reuses the adapter when one exists, otherwise builds it through init at the stored page. The
    // indicator is then sized from the adapter's page count and set to that page.
    if (mPagerAdapter != null) {
      mPagerAdapter.notifyDataSetChanged();
    } else {
      init(mCurrentPosition);
    }

    hideLoader();

    mBinding.pageIndicatorView.setCount(mPagerAdapter.getCount());
    mBinding.pageIndicatorView.setSelection(mCurrentPosition);
  }

  //region LISTENERS--User and UserStats
  private void setupUserValueListener() {
    if (mUserValueListener == null) {
      mUserValueListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
          Log.d(TAG, "getUserFromDatabase:success");

          // Get the User object from the snapshot...
          User user = snapshot.getValue(User.class);
          // A missing node gives a null user: the failure is logged and the loader stays up. If
          // the stats are already cached, the pages are shown. Otherwise, when online, the stats
          // are requested with a persistent listener on the same child id.
          if (user != null) {
            mCurrentUser = user;
            if (mCurrentUserStats != null) {
              hideLoader();
              populateFragments();
            } else if (isConnected()) {
              if (mUserStatsValueListener != null) {
                mUserStatsReference.child(profileUserId).addValueEventListener(mUserStatsValueListener);
              }
            }
          } else {
            Log.d(TAG, "getUserFromDatabase:failure");
          }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
          Log.w(TAG, "getUserFromDatabase:failure " + error.getMessage());

          // Shows the profile with whatever User and UserStats are already cached.
          hideLoader();
          // If we are unable to fetch the User object, show the user profile for the user details that we have, if any...
          populateFragments();
        }
      };
    }
  }

  private void setupUserStatsValueListener() {
    if (mUserStatsValueListener == null) {
      mUserStatsValueListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
          Log.d(TAG, "getUserStatsFromDatabase:success");

          // Get the UserStats object from the snapshot...
          mCurrentUserStats = snapshot.getValue(UserStats.class);

          // Runs even when the snapshot had no stats, in which case mCurrentUserStats is now null.
          populateFragments();
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
          Log.w(TAG, "getUserFromDatabase:failure " + error.getMessage());

          // Same fallback as the user listener: hide the loader and render with what is cached.
          hideLoader();
          // If we are unable to fetch the UserStats object, show the user profile for the user details that we have, if any...
          populateFragments();
        }
      };
    }
  }
  //endregion

  //region OPEN ACTIVITY--Settings
  private void showUserSettingsScreen() {
    if (getActivity() != null) {
      Intent intent = new Intent(getActivity(), SettingsActivity.class);
      // Settings receives the cached user under "USER_KEY"; request code 9 is what
      // onActivityResult checks for.
      intent.putExtra("USER_KEY", mCurrentUser);

      // Create the transition animation and start the new Activity...
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // Lollipop and later use the framework ActivityOptions with the fragment's own
        // startActivityForResult. Older versions use the compat helpers and start the activity
        // through the host. Both play the same slide-in and fade-out animations.
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getContext(), R.anim.slide_in_from_right, R.anim.fade_out);
        startActivityForResult(intent, 9, options.toBundle());
      } else {
        Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(getActivity(), R.anim.slide_in_from_right, R.anim.fade_out).toBundle();
        ActivityCompat.startActivityForResult(getActivity(), intent, 9, bundle);
      }
    }
  }
  //endregion

  public User getUser() {
    // Returns the cached user, which stays null until the first successful read or a state
    // restore.
    return mCurrentUser;
  }

  public UserStats getUserStats() {
    // Returns the cached stats, which can be null before loading or after a read that found no
    // stats node.
    return mCurrentUserStats;
  }
}
