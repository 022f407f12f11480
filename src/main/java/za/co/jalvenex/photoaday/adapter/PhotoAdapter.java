/*
 * Feeds a list of Photo objects to an AdapterView as grid cells. getView reuses a recycled cell by
 * finding its data binding and the PhotoGridCellViewHolder stored in the cell's root tag; when no
 * binding is found, it inflates photo_grid_item and creates a new holder. In both cases it then
 * binds a PhotoGridItemCell that wraps the photo at that position. The click listener reaches a
 * holder only when the holder is created, so it should be set before the first cells are built.
 */
package za.co.jalvenex.photoaday.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.PhotoGridItemCell;
import za.co.jalvenex.photoaday.adapter.listener.BaseItemClickListener;
import za.co.jalvenex.photoaday.adapter.viewholder.PhotoGridCellViewHolder;
import za.co.jalvenex.photoaday.databinding.PhotoGridItemBinding;
import za.co.jalvenex.photoaday.model.Photo;

public class PhotoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Taken by reference from the constructor and may start null, in which case getCount is 0 and
     * the add methods create a new list.
     */
    private ArrayList<Photo> mPhotoList;
    private BaseItemClickListener mBaseItemClickListener;

    public PhotoAdapter(Context context, ArrayList<Photo> photoList) {
        this.context = context;
        mPhotoList = photoList;
    }

    /**
     * Neither add method calls notifyDataSetChanged, so the caller must do that for the grid to
     * update.
     */
    public void addPhoto(Photo photo) {
        if (mPhotoList == null) {
            mPhotoList = new ArrayList<>();
        }
        mPhotoList.add(photo);
    }

    public void addAllPhotos(ArrayList<Photo> list) {
        if (mPhotoList == null) {
            mPhotoList = new ArrayList<>();
        }
        mPhotoList.addAll(list);
    }

    @Override
    public int getCount() {
        return mPhotoList != null ? mPhotoList.size() : 0;
    }

    @Override
    public Photo getItem(int position) {
        return mPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (mPhotoList != null) {
            // Item ids are photo timestamps, so two photos with the same timestamp share an id.
            return mPhotoList.get(position).getTimestampLong();
        }
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A view this adapter inflated earlier carries its binding; when none is found, a new cell
        // is inflated below.
        PhotoGridItemBinding binding = DataBindingUtil.findBinding(view);
        PhotoGridCellViewHolder dataHolder = null;
        Photo photo = mPhotoList.get(position);

        if (binding == null) {
            // getSystemService can return null, and then no view is built and getView returns
            // null.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                binding = DataBindingUtil.inflate(inflater, R.layout.photo_grid_item, null, false);
                dataHolder = new PhotoGridCellViewHolder(binding, mBaseItemClickListener);
                // The holder is kept in the root's tag so that the recycled-view branch can fetch
                // it without creating a new one.
                binding.getRoot().setTag(dataHolder);
            }
        } else {
            dataHolder = (PhotoGridCellViewHolder) binding.getRoot().getTag();
        }
        if (dataHolder != null) {
            dataHolder.bind(new PhotoGridItemCell(photo));
        }

        return binding != null ? binding.getRoot() : null;
    }

    /**
     * Holders created before this call keep the listener they were built with.
     */
    public void setOnItemClickListener(BaseItemClickListener baseItemClickListener) {
        mBaseItemClickListener = baseItemClickListener;
    }

}
