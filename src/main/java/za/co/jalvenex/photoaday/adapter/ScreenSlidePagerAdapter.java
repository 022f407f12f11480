/*
 * Pages through a list of photos, creating a new ViewPhotoFragment for a position each time the
 * pager asks for one. The constructor reverses the given list in place. Each later batch is also
 * reversed before it is appended, so each batch appears in the opposite of its given order.
 */
package za.co.jalvenex.photoaday.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.Collections;
import java.util.List;

import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.view.fragment.image.view.ViewPhotoFragment;

public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

    private List<Photo> photos;

    public ScreenSlidePagerAdapter(FragmentManager fm, List<Photo> photos) {
        super(fm);
        this.photos = photos;
        // Reverses the caller's own list, not a copy, so the caller sees it reversed too.
        Collections.reverse(this.photos);
    }

    public void addMorePhotos(List<Photo> moreItems) {
        // Reverses the caller's batch in place; for example, a list [1,2,3] shown as [3,2,1] plus
        // a batch [4,5,6] becomes [3,2,1,6,5,4].
        Collections.reverse(moreItems);
        this.photos.addAll(moreItems);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return ViewPhotoFragment.newInstance(photos.get(position));
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
