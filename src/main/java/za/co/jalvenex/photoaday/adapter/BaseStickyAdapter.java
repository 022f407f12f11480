/*
 * Abstract base for sticky-header grid adapters whose data is a list of sections, each section
 * being a list of items of type T. Section counts and per-section item counts come straight from
 * the nested lists. Every section header uses one view type, inflated from the sticky_header_cell
 * layout into a StickyHeaderViewHolder, while subclasses supply the item views. Data can be
 * appended with addAllData, replaced wholesale with setDataCategories, or emptied with clear. The
 * two click listener fields are only stored here.
 */
package za.co.jalvenex.photoaday.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;

import java.util.ArrayList;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.listener.BaseItemClickListener;
import za.co.jalvenex.photoaday.adapter.listener.BaseItemObjectClickListener;
import za.co.jalvenex.photoaday.adapter.viewholder.StickyHeaderViewHolder;
import za.co.jalvenex.photoaday.databinding.StickyHeaderCellBinding;

public abstract class BaseStickyAdapter<T> extends StickyHeaderGridAdapter {

    /**
     * The single header view type: getSectionHeaderViewType returns it for every section, and
     * onCreateHeaderViewHolder switches on it.
     */
    private static final int STICKY_HEADER_ITEM_TYPE = 0;

    /**
     * The outer list holds the sections and each inner list holds one section's items; for example
     * [[a, b], [c]] gives two sections with 2 and 1 items.
     */
    protected ArrayList<ArrayList<T>> dataCategories = new ArrayList<>();
    protected BaseItemClickListener mBaseItemClickListener;
    protected BaseItemObjectClickListener<T> mBaseItemObjectClickedListener;

    public BaseStickyAdapter(ArrayList<ArrayList<T>> data) {
        // A null or empty argument leaves the initial empty list in place.
        if (data != null && !data.isEmpty()) {
            addAllData(data);
        }
    }

    /**
     * Appends whole sections after the existing ones rather than merging items into them; the list
     * is recreated here if setDataCategories set it to null.
     */
    public void addAllData(ArrayList<ArrayList<T>> list) {
        if (dataCategories == null) {
            dataCategories = new ArrayList<>();
        }
        dataCategories.addAll(list);
    }

    /**
     * There is no null check, unlike getSectionItem, so a null list or an out-of-range index
     * throws.
     */
    public ArrayList<T> getSection(int section) {
        return dataCategories.get(section);
    }

    public T getSectionItem(int section, int position) {
        if (dataCategories != null) {
            return dataCategories.get(section).get(position);
        }
        return null;
    }

    @Override
    public int getSectionHeaderViewType(int section) {
        return STICKY_HEADER_ITEM_TYPE;
    }

    @Override
    public int getSectionItemViewType(int section, int position) {
        return super.getSectionItemViewType(section, position);
    }

    @Override
    public int getSectionCount() {
        return dataCategories != null ? dataCategories.size() : 0;
    }

    @Override
    public int getSectionItemCount(int section) {
        // A null inner list counts as an empty section, but the outer list must be non-null here.
        return dataCategories.get(section) != null ? dataCategories.get(section).size() : 0;
    }

    /**
     * Inflate the sticky headers.
     */
    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerIdType) {
        // Any header type other than STICKY_HEADER_ITEM_TYPE falls through the switch, and null is
        // returned.
        HeaderViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewDataBinding headerBinding;

        switch (headerIdType) {
            case STICKY_HEADER_ITEM_TYPE:
                headerBinding = DataBindingUtil.inflate(inflater, R.layout.sticky_header_cell, parent, false);
                viewHolder = new StickyHeaderViewHolder((StickyHeaderCellBinding) headerBinding);
                break;
        }

        return viewHolder;
    }

    public void setDataCategories(ArrayList<ArrayList<T>> dataCategories){
        // Stores the caller's list itself, so later changes to that list show in the adapter; null
        // gives zero sections.
        this.dataCategories = dataCategories;
    }

    public void clear(){
        if (dataCategories != null) {
            dataCategories.clear();
        }
    }

    public BaseItemObjectClickListener<T> getBaseItemObjectClickedListener() {
        return mBaseItemObjectClickedListener;
    }

    public void setBaseItemObjectClickedListener(BaseItemObjectClickListener<T> mBaseItemObjectClickedListener) {
        this.mBaseItemObjectClickedListener = mBaseItemObjectClickedListener;
    }

    public void setOnItemClickListener(BaseItemClickListener baseItemClickListener) {
        mBaseItemClickListener = baseItemClickListener;
    }

}
