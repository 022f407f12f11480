/*
 * Holds a sticky grid section header and binds its HeaderCell through data binding.
 */
package za.co.jalvenex.photoaday.adapter.viewholder;

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;

import za.co.jalvenex.photoaday.adapter.model.HeaderCell;
import za.co.jalvenex.photoaday.databinding.HeaderCellBinding;

public class HeaderCellViewHolder extends StickyHeaderGridAdapter.HeaderViewHolder {

    private HeaderCellBinding mBinding;

    public HeaderCellViewHolder(HeaderCellBinding binding){
        super(binding.getRoot());
        mBinding = binding;
    }

    public void bind(HeaderCell headerCell){
        mBinding.setCell(headerCell);
        // Applies the binding immediately instead of on the next frame, so a reused header shows
        // its new content at once.
        mBinding.executePendingBindings();
    }
}
