/*
 * Holds a photo section row and binds its PhotoSectionCell to the layout through data binding; no
 * other view state is set in code.
 */
package za.co.jalvenex.photoaday.adapter.viewholder;

import android.support.v7.widget.RecyclerView;

import za.co.jalvenex.photoaday.adapter.cell.PhotoSectionCell;
import za.co.jalvenex.photoaday.databinding.PhotoSectionCellBinding;

public class PhotoSectionViewHolder extends RecyclerView.ViewHolder {

    private PhotoSectionCellBinding mBinding;

    public PhotoSectionViewHolder(PhotoSectionCellBinding binding){
        super(binding.getRoot());
        mBinding = binding;
    }

    public void bind(PhotoSectionCell photoSectionCell){
        mBinding.setCell(photoSectionCell);
    }
}
