/*
 * Binds the Instagram sharing switch row. Switching on notifies the item listener with the switch
 * and adapter position, and every change stores the state on the cell as a new ObservableBoolean.
 * Unlike the Facebook row, it checks no login state itself and leaves what follows to the
 * listener.
 */
package za.co.jalvenex.photoaday.adapter.viewholder;

import android.databinding.ObservableBoolean;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import za.co.jalvenex.photoaday.adapter.cell.InstagramSectionCell;
import za.co.jalvenex.photoaday.adapter.listener.BaseItemClickListener;
import za.co.jalvenex.photoaday.databinding.InstagramSectionCellBinding;

public class InstagramSectionViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

    private InstagramSectionCellBinding mBinding;
    private BaseItemClickListener mBaseItemClickListener;

    public InstagramSectionViewHolder(InstagramSectionCellBinding binding, BaseItemClickListener baseItemClickListener) {
        super(binding.getRoot());
        mBinding = binding;
        mBaseItemClickListener = baseItemClickListener;
        mBinding.instagramSwitch.setOnCheckedChangeListener(this);
    }

    public void bind(InstagramSectionCell sectionCell) {
        mBinding.setCell(sectionCell);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked && (mBaseItemClickListener != null)) {
            mBaseItemClickListener.onItemClick(compoundButton, getAdapterPosition());
        }
        // Also runs when the switch is turned off, so the cell records false as well as true.
        mBinding.getCell().isSelected = new ObservableBoolean(isChecked);
    }
}
