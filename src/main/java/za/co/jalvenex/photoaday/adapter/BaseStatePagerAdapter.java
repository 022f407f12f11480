/*
 * Backs a FragmentStatePagerAdapter with a list of fragments that callers fill through addAllData
 * or addDataAndReturn, and the pager reads back by position through getItem and getCount. When the
 * pager asks for a fragment's position, a fragment that implements RefreshData is told to refresh
 * first. Saved state keeps the adapter's bundle but drops the per-fragment states, and a
 * NullPointerException thrown during restore is swallowed.
 */
package za.co.jalvenex.photoaday.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseStatePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * getFragmentList returns this same list, not a copy, so changes made through that list change
     * what the pager shows.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public BaseStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.size() : 0;
    }

    public void clear() {
        mFragments.clear();
    }

    public void addAllData(ArrayList<Fragment> data) {
        mFragments.addAll(data);
    }

    public Fragment addDataAndReturn(Fragment fragment) {
        mFragments.add(fragment);
        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The pager calls this for its fragments during notifyDataSetChanged, so that is when
        // fragments refresh; the superclass result is still returned, so the refresh alone never
        // moves or removes a page.
        if (object instanceof RefreshData){
            ((RefreshData) object).refresh();
        }
        return super.getItemPosition(object);
    }

    //Ignore a NullPointerException thrown while restoring the saved fragment state
    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
        try {
            super.restoreState(arg0, arg1);
        } catch (NullPointerException e){
        }

    }

    //Discard the saved fragment states
    @Override
    public Parcelable saveState() {
        Bundle state = (Bundle) super.saveState();
        // super.saveState can return null, and then null is passed on as is.
        if (state != null) {
            state.putParcelableArray("states", null);
        }
        return state;
    }

    public List<Fragment> getFragmentList() {
        return mFragments;
    }

    public interface RefreshData {

        void refresh();
    }
}
