/*
 * Holds a titled panel row and sets its section title, and optionally a hint, on the binding.
 */
package za.co.jalvenex.photoaday.adapter.viewholder;

import android.support.v7.widget.RecyclerView;

import za.co.jalvenex.photoaday.databinding.PanelSectionBinding;

public class PanelSectionViewHolder extends RecyclerView.ViewHolder {

    private PanelSectionBinding mBinding;

    public PanelSectionViewHolder(PanelSectionBinding binding){
        super(binding.getRoot());
        mBinding = binding;
    }

    /**
     * Only the section is set, so a hint from an earlier bind of this holder stays in place.
     */
    public void bind(String section){
        mBinding.setSection(section);
    }

    public void bind(String section, String hint) {
        mBinding.setSection(section);
        mBinding.setHint(hint);
    }
}
