/*
 * Holds the loading row and shows or hides its progress indicator through the binding's
 * showProgress variable.
 */
package za.co.jalvenex.photoaday.adapter.viewholder;

import android.support.v7.widget.RecyclerView;

import za.co.jalvenex.photoaday.databinding.LoadingCellBinding;

public class LoaderSectionViewHolder extends RecyclerView.ViewHolder {

    public LoadingCellBinding mBinding;

    public LoaderSectionViewHolder(LoadingCellBinding binding){
        super(binding.getRoot());
        mBinding = binding;
    }

    public void bind(boolean show){
        mBinding.setShowProgress(show);
        // Applied immediately so a recycled row never shows the previous state for a frame.
        mBinding.executePendingBindings();
    }
}
