/*
 * Binds the location row, which has a switch to attach a location and a remove button. Both
 * forward to the item listener with the tapped view and adapter position, so the listener tells
 * them apart by view. The switch forwards only when turned on while the cell has no location yet.
 */
package za.co.jalvenex.photoaday.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import za.co.jalvenex.photoaday.adapter.cell.LocationSectionCell;
import za.co.jalvenex.photoaday.adapter.listener.BaseItemClickListener;
import za.co.jalvenex.photoaday.databinding.LocationSectionCellBinding;

public class LocationSectionViewHolder extends RecyclerView.ViewHolder
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private LocationSectionCellBinding mBinding;
    private BaseItemClickListener mBaseItemClickListener;

    public LocationSectionViewHolder(LocationSectionCellBinding binding, BaseItemClickListener baseItemClickListener) {
        super(binding.getRoot());
        mBinding = binding;
        mBaseItemClickListener = baseItemClickListener;
        mBinding.locationSwitch.setOnCheckedChangeListener(this);
        mBinding.removeLocation.setOnClickListener(this);
    }

    public void bind(LocationSectionCell sectionCell) {
        mBinding.setCell(sectionCell);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A cell that already has a location does not trigger a new pick. Switching off sends
        // nothing, and the switch state is not written to the cell here.
        if (isChecked && (mBaseItemClickListener != null) && (mBinding.getCell().location == null)) {
            mBaseItemClickListener.onItemClick(compoundButton, getAdapterPosition());
        }
    }

    @Override
    public void onClick(View view){
        if (mBaseItemClickListener != null){
            mBaseItemClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
