/*
 * View holder for a button row that shows the cell's text through data binding. Taps on the button
 * reach the shared item listener together with the row's adapter position.
 */
package za.co.jalvenex.photoaday.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import za.co.jalvenex.photoaday.adapter.cell.ButtonSectionCell;
import za.co.jalvenex.photoaday.adapter.listener.BaseItemClickListener;
import za.co.jalvenex.photoaday.databinding.ButtonCellBinding;

public class ButtonSectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ButtonCellBinding mBinding;
    private BaseItemClickListener mBaseItemClickListener;

    public ButtonSectionViewHolder(ButtonCellBinding binding, BaseItemClickListener baseItemClickListener) {
        super(binding.getRoot());
        this.mBinding = binding;
        this.mBaseItemClickListener = baseItemClickListener;
        // The click listener is attached once here rather than in bind, so recycled holders never
        // stack duplicate listeners.
        mBinding.addPhotoButton.setOnClickListener(this);
    }

    public void bind(ButtonSectionCell buttonSectionCell) {
        mBinding.setCell(buttonSectionCell);
    }

    @Override
    public void onClick(View view) {
        // The listener is optional. getAdapterPosition returns RecyclerView.NO_POSITION (-1) if
        // the item was removed before the tap was handled.
        if (mBaseItemClickListener != null) {
            mBaseItemClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
