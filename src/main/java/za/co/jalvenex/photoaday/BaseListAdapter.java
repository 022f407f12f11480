/*
 * Feeds a RecyclerView from a list of SectionPanel rows, turning each row into one of several
 * data-bound layouts. getItemViewType maps each row to a layout resource id: the header layout for
 * rows that are not panels, and one layout per cell class otherwise. onCreateViewHolder inflates
 * that same id and wraps it in the matching view holder. onBindViewHolder then picks the bind call
 * by holder class and hands it the row's panel, cast to its cell class. When mMore is set, one
 * extra loading row follows the data, and binding that row asks the FeedFragmentContract view for
 * the next page.
 */
package za.co.jalvenex.photoaday;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import za.co.jalvenex.photoaday.adapter.cell.ButtonSectionCell;
import za.co.jalvenex.photoaday.adapter.cell.CaptionSectionCell;
import za.co.jalvenex.photoaday.adapter.cell.CategorySectionCell;
import za.co.jalvenex.photoaday.adapter.cell.FacebookSectionCell;
import za.co.jalvenex.photoaday.adapter.cell.InstagramSectionCell;
import za.co.jalvenex.photoaday.adapter.cell.LocationSectionCell;
import za.co.jalvenex.photoaday.adapter.cell.PhotoCell;
import za.co.jalvenex.photoaday.adapter.cell.PhotoCollageItemCell;
import za.co.jalvenex.photoaday.adapter.cell.PhotoGridItemCell;
import za.co.jalvenex.photoaday.adapter.cell.PhotoSectionCell;
import za.co.jalvenex.photoaday.adapter.cell.PreviousPhotoCell;
import za.co.jalvenex.photoaday.adapter.cell.ReportPhotoOptionCell;
import za.co.jalvenex.photoaday.adapter.cell.UserCell;
import za.co.jalvenex.photoaday.adapter.cell.UserLikeCell;
import za.co.jalvenex.photoaday.adapter.cell.VersionUpdateCell;
import za.co.jalvenex.photoaday.adapter.listener.BaseItemClickListener;
import za.co.jalvenex.photoaday.adapter.listener.BaseItemLongClickListener;
import za.co.jalvenex.photoaday.adapter.listener.BaseMenuItemClickListener;
import za.co.jalvenex.photoaday.adapter.model.SectionPanel;
import za.co.jalvenex.photoaday.adapter.viewholder.ButtonSectionViewHolder;
import za.co.jalvenex.photoaday.adapter.viewholder.CaptionSectionViewHolder;
import za.co.jalvenex.photoaday.adapter.viewholder.CategorySectionViewHolder;
import za.co.jalvenex.photoaday.adapter.viewholder.FacebookSectionViewHolder;
import za.co.jalvenex.photoaday.adapter.viewholder.InstagramSectionViewHolder;
import za.co.jalvenex.photoaday.adapter.viewholder.LoaderSectionViewHolder;
import za.co.jalvenex.photoaday.adapter.viewholder.LocationSectionViewHolder;
import za.co.jalvenex.photoaday.adapter.viewholder.PanelSectionViewHolder;
import za.co.jalvenex.photoaday.adapter.viewholder.PhotoCollageCellViewHolder;
import za.co.jalvenex.photoaday.adapter.viewholder.PhotoGridCellViewHolder;
import za.co.jalvenex.photoaday.adapter.viewholder.PhotoSectionViewHolder;
import za.co.jalvenex.photoaday.adapter.viewholder.PhotoViewHolder;
import za.co.jalvenex.photoaday.adapter.viewholder.PreviousPhotoViewHolder;
import za.co.jalvenex.photoaday.adapter.viewholder.ReportPhotoOptionViewHolder;
import za.co.jalvenex.photoaday.adapter.viewholder.UserLikeViewHolder;
import za.co.jalvenex.photoaday.adapter.viewholder.UserViewHolder;
import za.co.jalvenex.photoaday.adapter.viewholder.VersionUpdateViewHolder;
import za.co.jalvenex.photoaday.databinding.ButtonCellBinding;
import za.co.jalvenex.photoaday.databinding.CaptionSectionCellBinding;
import za.co.jalvenex.photoaday.databinding.CategorySelectionCellBinding;
import za.co.jalvenex.photoaday.databinding.FacebookSectionCellBinding;
import za.co.jalvenex.photoaday.databinding.HoverSampleBinding;
import za.co.jalvenex.photoaday.databinding.InstagramSectionCellBinding;
import za.co.jalvenex.photoaday.databinding.LoadingCellBinding;
import za.co.jalvenex.photoaday.databinding.LocationSectionCellBinding;
import za.co.jalvenex.photoaday.databinding.PanelSectionBinding;
import za.co.jalvenex.photoaday.databinding.PhotoCellBinding;
import za.co.jalvenex.photoaday.databinding.PhotoCollageItemBinding;
import za.co.jalvenex.photoaday.databinding.PhotoGridItemBinding;
import za.co.jalvenex.photoaday.databinding.PhotoSectionCellBinding;
import za.co.jalvenex.photoaday.databinding.PreviousPhotoCellBinding;
import za.co.jalvenex.photoaday.databinding.PreviousPhotoHoverBinding;
import za.co.jalvenex.photoaday.databinding.ReportPhotoOptionCellBinding;
import za.co.jalvenex.photoaday.databinding.UserCellBinding;
import za.co.jalvenex.photoaday.databinding.UserLikeCellBinding;
import za.co.jalvenex.photoaday.databinding.VersionUpdateCellBinding;
import za.co.jalvenex.photoaday.listener.CleanupListener;
import za.co.jalvenex.photoaday.view.contract.FeedFragmentContract;

public class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When true, getItemCount adds one loading row after the data, and binding that row requests
     * the next page; setMore changes it without any notify call.
     */
    private boolean mMore =  false;
    /**
     * Receives getNextPage calls from the loading row, so it has to be set through setViewContract
     * before a loading row is bound while mMore is true.
     */
    private FeedFragmentContract.View mView;
    /**
     * Rows in display order; a row's index here equals its adapter position, while the trailing
     * loading row has no entry in this list.
     */
    private List<SectionPanel> mData = new ArrayList<>();
    /**
     * Handed to most holders when they are created; holders made before this field is replaced
     * keep the listener they were given.
     */
    private BaseItemClickListener mBaseItemClickListener;
    private BaseItemLongClickListener mBaseItemLongClickListener;
    /**
     * Passed only to the photo and previous-photo holders, together with their extra hover
     * bindings.
     */
    private BaseMenuItemClickListener mBaseMenuItemClickListener;

    /**
     * Copies the given rows into the adapter's own list, so later changes to the caller's list do
     * not show here; a null or empty list leaves the adapter with no rows.
     */
    public BaseListAdapter(List<SectionPanel> data) {
        if(data != null && !data.isEmpty()) {
            mData.addAll(data);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = android.view.LayoutInflater.from(parent.getContext());

        // Inflates the layout whose resource id is the view type itself, which is why
        // getItemViewType returns layout ids; the switch below only picks the holder class and
        // casts the binding to that layout's generated type.
        ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, viewType, parent, false);

        switch(viewType) {
            case R.layout.panel_section:
                return new PanelSectionViewHolder((PanelSectionBinding)binding);
            case R.layout.category_selection_cell:
                return new CategorySectionViewHolder((CategorySelectionCellBinding)binding, mBaseItemClickListener);
            case R.layout.photo_section_cell:
                return new PhotoSectionViewHolder((PhotoSectionCellBinding)binding);
            case R.layout.caption_section_cell:
                return new CaptionSectionViewHolder((CaptionSectionCellBinding)binding);
            case R.layout.location_section_cell:
                return new LocationSectionViewHolder((LocationSectionCellBinding)binding, mBaseItemClickListener);
            case R.layout.facebook_section_cell:
                return new FacebookSectionViewHolder((FacebookSectionCellBinding)binding, mBaseItemClickListener);
            case R.layout.instagram_section_cell:
                return new InstagramSectionViewHolder((InstagramSectionCellBinding)binding, mBaseItemClickListener);
            case R.layout.button_cell:
                return new ButtonSectionViewHolder((ButtonCellBinding)binding, mBaseItemClickListener);
            case R.layout.report_photo_option_cell:
                return new ReportPhotoOptionViewHolder((ReportPhotoOptionCellBinding)binding, mBaseItemClickListener);
            case R.layout.user_like_cell:
                return new UserLikeViewHolder((UserLikeCellBinding)binding, mBaseItemClickListener);
            case R.layout.version_update_cell:
                return new VersionUpdateViewHolder((VersionUpdateCellBinding)binding, mBaseItemClickListener);
            case R.layout.user_cell:
                return new UserViewHolder((UserCellBinding)binding, mBaseItemClickListener);
            case R.layout.photo_cell:
                // Photo rows need a second binding for the hover_sample layout, inflated against
                // the same parent but not attached, which the holder keeps alongside the row
                // binding.
                ViewDataBinding viewDataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.hover_sample, parent, false);
                return new PhotoViewHolder((PhotoCellBinding)binding, (HoverSampleBinding)viewDataBinding, mBaseItemClickListener, mBaseMenuItemClickListener);
            case R.layout.loading_cell:
                return new LoaderSectionViewHolder((LoadingCellBinding)binding);
            case R.layout.photo_grid_item:
                return new PhotoGridCellViewHolder((PhotoGridItemBinding)binding, mBaseItemClickListener);
            case R.layout.photo_collage_item:
                return new PhotoCollageCellViewHolder((PhotoCollageItemBinding)binding);
            case R.layout.previous_photo_cell:
                // Same pattern as photo rows, with previous_photo_hover as the extra binding.
                PreviousPhotoHoverBinding previousPhotoHoverBinding = DataBindingUtil.inflate(layoutInflater, R.layout.previous_photo_hover, parent, false);
                return new PreviousPhotoViewHolder((PreviousPhotoCellBinding)binding, previousPhotoHoverBinding, mBaseItemClickListener, mBaseMenuItemClickListener);
        }

        return null;
    }

    /**
     * Dispatches on the holder's class rather than on the view type; each branch reads the row at
     * this position and casts its panel to the cell class that getItemViewType matched, so the two
     * methods have to agree on every cell type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if(holder instanceof PanelSectionViewHolder) {
            PanelSectionViewHolder panelSectionViewHolder = (PanelSectionViewHolder)holder;

            // TextUtils.isEmpty is true for both null and "", so a header row without a hint takes
            // the one-argument bind.
            if(!TextUtils.isEmpty(mData.get(position).getHint())) {
                panelSectionViewHolder.bind(mData.get(position).getSection(), mData.get(position).getHint());
            } else {
                panelSectionViewHolder.bind(mData.get(position).getSection());
            }

        } else if(holder instanceof CategorySectionViewHolder) {
            ((CategorySectionViewHolder)holder).bind((CategorySectionCell)(mData.get(position)).getPanel());
        } else if(holder instanceof PhotoSectionViewHolder) {
            ((PhotoSectionViewHolder)holder).bind((PhotoSectionCell)(mData.get(position)).getPanel());
        } else if(holder instanceof CaptionSectionViewHolder) {
            ((CaptionSectionViewHolder)holder).bind((CaptionSectionCell)(mData.get(position)).getPanel());
        } else if(holder instanceof LocationSectionViewHolder) {
            ((LocationSectionViewHolder)holder).bind((LocationSectionCell)(mData.get(position)).getPanel());
        } else if(holder instanceof FacebookSectionViewHolder) {
            ((FacebookSectionViewHolder)holder).bind((FacebookSectionCell)(mData.get(position)).getPanel());
        } else if(holder instanceof InstagramSectionViewHolder) {
            ((InstagramSectionViewHolder)holder).bind((InstagramSectionCell)(mData.get(position)).getPanel());
        } else if(holder instanceof ButtonSectionViewHolder) {
            ((ButtonSectionViewHolder)holder).bind((ButtonSectionCell)(mData.get(position)).getPanel());
        } else if(holder instanceof ReportPhotoOptionViewHolder) {
            ((ReportPhotoOptionViewHolder)holder).bind((ReportPhotoOptionCell)(mData.get(position)).getPanel());
        } else if(holder instanceof UserLikeViewHolder) {
            ((UserLikeViewHolder)holder).bind((UserLikeCell)(mData.get(position)).getPanel());
        } else if(holder instanceof UserViewHolder) {
            ((UserViewHolder)holder).bind((UserCell)(mData.get(position)).getPanel());
        } else if(holder instanceof PhotoViewHolder) {
            ((PhotoViewHolder)holder).bind((PhotoCell)(mData.get(position)).getPanel());
        } else if(holder instanceof LoaderSectionViewHolder) {
            ((LoaderSectionViewHolder)holder).bind(mMore);
            // Binding the loading row is the page trigger: each time it is bound while mMore is
            // true, the view contract is asked for the next page. This branch never reads mData,
            // since the loading row's position equals mData.size().
            if(mMore) mView.getNextPage();
        } else if(holder instanceof VersionUpdateViewHolder) {
            ((VersionUpdateViewHolder)holder).bind((VersionUpdateCell)(mData.get(position)).getPanel());
        } else if(holder instanceof PhotoGridCellViewHolder) {
            ((PhotoGridCellViewHolder)holder).bind((PhotoGridItemCell)(mData.get(position)).getPanel());
        } else if(holder instanceof PhotoCollageCellViewHolder) {
            ((PhotoCollageCellViewHolder)holder).bind((PhotoCollageItemCell)(mData.get(position)).getPanel());
        } else if(holder instanceof PreviousPhotoViewHolder) {
            ((PreviousPhotoViewHolder)holder).bind((PreviousPhotoCell) (mData.get(position)).getPanel());
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 rows with mMore true gives 6, the sixth being the loading row; with mMore
        // false it gives 5.
        return mData != null ? mData.size() + (mMore ? 1 : 0) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The loading row is always the last position, e.g. position 5 when 5 rows are held and
        // mMore is true; every other position indexes mData directly.
        if(position == getItemCount() - 1 && mMore) {
            return R.layout.loading_cell;
        } else {
            SectionPanel sectionPanel = (SectionPanel)mData.get(position);
            // Rows that are not panels render as section headers, whose getSection and getHint
            // values feed PanelSectionViewHolder.
            if(!sectionPanel.isPanel()) {
                return R.layout.panel_section;
            } else {
                Object panel =  sectionPanel.getPanel();
                // The first matching instanceof wins, so if one cell class ever extends another,
                // the subclass check has to come before its parent's.
                if(panel instanceof CategorySectionCell) {
                    return R.layout.category_selection_cell;
                } else if(panel instanceof PhotoSectionCell) {
                    return R.layout.photo_section_cell;
                } else if(panel instanceof CaptionSectionCell) {
                    return R.layout.caption_section_cell;
                } else if(panel instanceof LocationSectionCell) {
                    return R.layout.location_section_cell;
                } else if(panel instanceof FacebookSectionCell) {
                    return R.layout.facebook_section_cell;
                } else if(panel instanceof InstagramSectionCell) {
                    return R.layout.instagram_section_cell;
                } else if(panel instanceof ButtonSectionCell) {
                    return R.layout.button_cell;
                } else if(panel instanceof ReportPhotoOptionCell) {
                    return R.layout.report_photo_option_cell;
                } else if(panel instanceof UserLikeCell) {
                    return R.layout.user_like_cell;
                } else if(panel instanceof UserCell) {
                    return R.layout.user_cell;
                } else if(panel instanceof PhotoCell) {
                    return R.layout.photo_cell;
                } else if(panel instanceof VersionUpdateCell) {
                    return R.layout.version_update_cell;
                } else if(panel instanceof PhotoGridItemCell) {
                    return R.layout.photo_grid_item;
                } else if(panel instanceof PhotoCollageItemCell) {
                    return R.layout.photo_collage_item;
                } else if(panel instanceof PreviousPhotoCell) {
                    return R.layout.previous_photo_cell;
                }
            }
        }
        // A panel of none of the listed classes falls back to RecyclerView's default type, 0.
        return super.getItemViewType(position);
    }

    /**
     * Empties the rows without any notify call, so the RecyclerView sees the change only after the
     * caller notifies it.
     */
    public void clear() {
        if(mData != null) mData.clear();
    }

    /**
     * Appends after the existing rows, which places it before the loading row when mMore is set;
     * no notify call is made here.
     */
    public void addItem(SectionPanel sectionPanel) {
        if(mData != null) mData.add(sectionPanel);
    }

    /**
     * Ignores out-of-range positions. For a valid one it removes the row and notifies that
     * position, which matches the adapter position because the loading row sits after all data
     * rows.
     */
    public void removeItem(int position) {
        if(mData != null && !mData.isEmpty() && position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Appends the given rows in order without notifying; a null list makes ArrayList.addAll throw
     * NullPointerException.
     */
    public void addAllData(List<SectionPanel> data) {
        if(mData != null) mData.addAll(data);
    }

    /**
     * Reaches only holders created after this call, since holders capture the listener in their
     * constructors.
     */
    public void setOnItemClickListener(BaseItemClickListener listener) {
        mBaseItemClickListener = listener;
    }

    public void setOnItemLongClickListener(BaseItemLongClickListener listener) {
        mBaseItemLongClickListener = listener;
    }

    /**
     * Like the item listener, it reaches only photo and previous-photo holders created after this
     * call.
     */
    public void setOnMenuItemClickListener(BaseMenuItemClickListener listener) {
        mBaseMenuItemClickListener = listener;
    }

    public void setViewContract(FeedFragmentContract.View view) {
        mView = view;
    }

    public boolean getMore() {
        return mMore;
    }

    /**
     * Changes only the flag, which getItemCount and getItemViewType read on the next layout pass;
     * the RecyclerView learns of an added or dropped loading row only through a later notify call.
     */
    public void setMore(boolean more) {
        mMore = more;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // A holder implementing CleanupListener gets resetCleanup when its view comes back on
        // screen, because RecyclerView can reattach a cached view without binding it again; this
        // pairs with performCleanup on detach below.
        if(holder instanceof CleanupListener) {
            ((CleanupListener)holder).resetCleanup();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if(holder instanceof CleanupListener) {
            ((CleanupListener)holder).performCleanup();
        }
    }
}
