/*
 * Shows an app version update notice and passes taps on its close button to the item listener with
 * the adapter position.
 */
package za.co.jalvenex.photoaday.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import za.co.jalvenex.photoaday.adapter.cell.VersionUpdateCell;
import za.co.jalvenex.photoaday.adapter.listener.BaseItemClickListener;
import za.co.jalvenex.photoaday.databinding.VersionUpdateCellBinding;

public class VersionUpdateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private static final String TAG = VersionUpdateViewHolder.class.getSimpleName();

    public VersionUpdateCellBinding mBinding;

    private BaseItemClickListener mBaseItemClickListener;

    public VersionUpdateViewHolder(final VersionUpdateCellBinding mBinding, final BaseItemClickListener baseItemClickListener) {
        super(mBinding.getRoot());
        this.mBinding = mBinding;
        this.mBaseItemClickListener = baseItemClickListener;

        // Only the close button is wired here, so taps elsewhere in the row are not forwarded.
        this.mBinding.buttonClose.setOnClickListener(this);
    }

    public void bind(final VersionUpdateCell versionUpdateCell) {
        mBinding.setCell(versionUpdateCell);
        // Applies the cell right away, so a recycled row does not show the previous notice for a
        // frame.
        mBinding.executePendingBindings();
    }

    @Override
    public void onClick(final View v) {
        // With no item listener set, the tap is ignored.
        if (mBaseItemClickListener != null) {
            mBaseItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
