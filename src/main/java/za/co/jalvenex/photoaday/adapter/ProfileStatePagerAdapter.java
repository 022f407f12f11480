/*
 * Supplies the five pages of a user's profile, all created in the constructor from the given user:
 * info, photos, calendar, map and stats, with the stats page also getting the user's stats. The
 * fragments go into the base adapter's list, and getCount reads that list's size.
 */
package za.co.jalvenex.photoaday.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.model.UserStats;
import za.co.jalvenex.photoaday.view.fragment.profile.calendar.ProfileCalendarFragment;
import za.co.jalvenex.photoaday.view.fragment.profile.info.ProfileInfoFragment;
import za.co.jalvenex.photoaday.view.fragment.profile.map.ProfileMapFragment;
import za.co.jalvenex.photoaday.view.fragment.profile.photos.ProfilePhotosFragment;
import za.co.jalvenex.photoaday.view.fragment.profile.stats.ProfileStatsFragment;

public class ProfileStatePagerAdapter extends BaseStatePagerAdapter {

    /**
     * getCount reads the list size, not this constant.
     */
    public static final int PROFILE_PAGER_SIZE = 5;
    private User mCurrentUser;
    private UserStats mCurrentUserStats;

    public ProfileStatePagerAdapter(FragmentManager fm, User user, UserStats userStats) {
        super(fm);
        mCurrentUser = user;
        mCurrentUserStats = userStats;

        ArrayList<Fragment> profileFragments = new ArrayList<>();

        // Each page gets the user as passed at construction, so calling the setters later doesn't
        // reach fragments that already exist.
        profileFragments.add(ProfileInfoFragment.newInstance(mCurrentUser));
        profileFragments.add(ProfilePhotosFragment.newInstance(mCurrentUser));
        profileFragments.add(ProfileCalendarFragment.newInstance(mCurrentUser));
        profileFragments.add(ProfileMapFragment.newInstance(mCurrentUser));
        profileFragments.add(ProfileStatsFragment.newInstance(mCurrentUser, mCurrentUserStats));
        addAllData(profileFragments);
    }

    @Override
    public int getCount() {
        // Equals the number of fragments added, which is five after the constructor runs.
        return getFragmentList() != null ? getFragmentList().size() : 0;
    }


    /**
     * Only updates the field; the fragments built in the constructor are neither rebuilt nor told.
     */
    public void setCurrentUser(User user) {
        mCurrentUser = user;
    }

    public void setCurrentUserStats(UserStats userStats) {
        mCurrentUserStats = userStats;
    }
}
