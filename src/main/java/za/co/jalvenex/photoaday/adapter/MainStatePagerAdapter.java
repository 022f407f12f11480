/*
 * Supplies the app's five main pages, built once in the constructor in the order feed, search,
 * photo, map feed and profile, and stored in the base adapter's list. The profile page gets a
 * bundle with the signed-in user's id, or a null id when no user is signed in. getCount returns
 * the fixed size rather than the list size.
 */
package za.co.jalvenex.photoaday.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Objects;

import za.co.jalvenex.photoaday.view.fragment.feed.FeedFragment;
import za.co.jalvenex.photoaday.view.fragment.feed.MapFeedFragment;
import za.co.jalvenex.photoaday.view.fragment.feed.SearchFragment;
import za.co.jalvenex.photoaday.view.fragment.photo.PhotoFragment;
import za.co.jalvenex.photoaday.view.fragment.profile.ProfileFragment;

public class MainStatePagerAdapter extends BaseStatePagerAdapter {

    /**
     * Must match the number of fragments the constructor adds, because getCount returns this value
     * and not the size of the list.
     */
    public static final int MAIN_PAGER_SIZE = 5;

    public MainStatePagerAdapter(FragmentManager fm) {
        super(fm);

        ArrayList<Fragment> fragments = new ArrayList<>();

        fragments.add(FeedFragment.newInstance());
        fragments.add(SearchFragment.newInstance());
        fragments.add(PhotoFragment.newInstance());
        fragments.add(MapFeedFragment.newInstance());
        fragments.add(populateUserIdBundle(ProfileFragment.newInstance()));
        addAllData(fragments);
    }


    @Override
    public int getCount() {
        return MAIN_PAGER_SIZE;
    }




    /**
     * @param fragment profileFragment.
     *
     * Bundle ProfileFragment with current user, keeping in mind maybe a guest user
     */
    private Fragment populateUserIdBundle(Fragment fragment){

        // Any other fragment gets no arguments and null is returned; the constructor only ever
        // passes a ProfileFragment here.
        if (fragment instanceof ProfileFragment) {
            String userId = null;
            // getCurrentUser is null when no one is signed in, such as a guest, and USER_ID is
            // then stored as null.
            if (FirebaseAuth.getInstance().getCurrentUser() != null){
                userId = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid();
            }
            Bundle args = new Bundle();
            args.putString("USER_ID", userId);
            fragment.setArguments(args);
            return fragment;
        }

        return null;

    }
}
