/*
 * Holds the header row of a sticky-header grid and fills it from a header cell through data
 * binding.
 */
package za.co.jalvenex.photoaday.adapter.viewholder;

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;

import za.co.jalvenex.photoaday.adapter.model.StickyHeaderCell;
import za.co.jalvenex.photoaday.databinding.StickyHeaderCellBinding;

public class StickyHeaderViewHolder extends StickyHeaderGridAdapter.HeaderViewHolder {

    private StickyHeaderCellBinding mBinding;

    public StickyHeaderViewHolder(final StickyHeaderCellBinding binding) {
        super(binding.getRoot());
        this.mBinding = binding;
    }

    public void bind(final StickyHeaderCell stickyHeaderCell) {
        this.mBinding.setCell(stickyHeaderCell);
        // executePendingBindings applies the new cell right away rather than on the next frame, so
        // a reused header does not briefly show its old content.
        this.mBinding.executePendingBindings();
    }
}
