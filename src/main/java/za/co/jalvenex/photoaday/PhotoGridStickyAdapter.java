/*
 * Shows photos in a grid split into sections, each topped by a sticky header naming the month and
 * year of that section's first photo. The section lists, getSectionItem and the click listener
 * come from BaseStickyAdapter. This class only creates photo_grid_item holders and binds headers
 * and items from the section lists.
 */
package za.co.jalvenex.photoaday;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import za.co.jalvenex.photoaday.adapter.BaseStickyAdapter;
import za.co.jalvenex.photoaday.adapter.cell.PhotoGridItemCell;
import za.co.jalvenex.photoaday.adapter.model.StickyHeaderCell;
import za.co.jalvenex.photoaday.adapter.viewholder.PhotoGridCellViewHolder;
import za.co.jalvenex.photoaday.adapter.viewholder.StickyHeaderViewHolder;
import za.co.jalvenex.photoaday.databinding.PhotoGridItemBinding;
import za.co.jalvenex.photoaday.util.DateUtil;

public class PhotoGridStickyAdapter extends BaseStickyAdapter<PhotoGridItemCell> {

    public PhotoGridStickyAdapter(ArrayList<ArrayList<PhotoGridItemCell>> sectionItems) {
        super(sectionItems);
    }

    @Override
    public StickyHeaderGridAdapter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        // Every item uses photo_grid_item whatever its itemType, and gets the base class's object
        // click listener when it is created.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.photo_grid_item, parent, false);
        return new PhotoGridCellViewHolder((PhotoGridItemBinding)binding, mBaseItemObjectClickedListener);
    }

    @Override
    public void onBindHeaderViewHolder(StickyHeaderGridAdapter.HeaderViewHolder holder, int section) {
        if(holder instanceof StickyHeaderViewHolder) {
            StickyHeaderViewHolder stickyHeaderViewHolder = (StickyHeaderViewHolder)holder;
            stickyHeaderViewHolder.setIsRecyclable(true);
            PhotoGridItemCell photoGridItemCell = getSectionItem(section, 0);
            // Header shows the month and year of the section's first photo
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(photoGridItemCell.photo.getCreatedAtLong().longValue()));
            StickyHeaderCell stickyHeaderCell = new StickyHeaderCell(DateUtil.getMonthNameForInt(calendar.get(Calendar.MONTH)) + " " + calendar.get(Calendar.YEAR));
            stickyHeaderViewHolder.bind(stickyHeaderCell);
        }
    }

    @Override
    public void onBindItemViewHolder(StickyHeaderGridAdapter.ItemViewHolder holder, int section, int position) {
        // Item holders are marked non-recyclable, so RecyclerView drops them instead of reusing
        // them, while header holders are marked recyclable above.
        holder.setIsRecyclable(false);
        if(holder instanceof PhotoGridCellViewHolder) {
            ((PhotoGridCellViewHolder)holder).bind((PhotoGridItemCell)getSectionItem(section, position));
        }
    }

}
