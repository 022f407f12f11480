/*
 * Shows one report option in a list and forwards taps anywhere on the row to the item listener,
 * but only while the bound option is enabled.
 */
package za.co.jalvenex.photoaday.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import za.co.jalvenex.photoaday.adapter.cell.ReportPhotoOptionCell;
import za.co.jalvenex.photoaday.adapter.listener.BaseItemClickListener;
import za.co.jalvenex.photoaday.databinding.ReportPhotoOptionCellBinding;

public class ReportPhotoOptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ReportPhotoOptionCellBinding mBinding;

    private BaseItemClickListener mBaseItemClickListener;

    public ReportPhotoOptionViewHolder(final ReportPhotoOptionCellBinding mBinding, final BaseItemClickListener baseItemClickListener) {
        super(mBinding.getRoot());
        this.mBinding = mBinding;
        this.mBaseItemClickListener = baseItemClickListener;

        // The row's root gets its click listener once, at construction; bind only swaps the cell.
        mBinding.getRoot().setOnClickListener(this);
    }

    public void bind(final ReportPhotoOptionCell reportPhotoOptionCell) {
        mBinding.setCell(reportPhotoOptionCell);
    }

    @Override
    public void onClick(final View v) {
        // isEnabled is read from the bound cell at tap time, so a cell disabled after binding
        // stops forwarding at once. A cell must be bound before the first tap.
        if (mBaseItemClickListener != null && mBinding.getCell().isEnabled.get()) {
            mBaseItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
