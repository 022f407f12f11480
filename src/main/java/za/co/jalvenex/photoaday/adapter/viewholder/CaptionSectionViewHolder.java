/*
 * View holder for the caption input row. Typing is limited by an emoji filter and a length cap
 * from remote config, and each change is copied, trimmed, into the bound cell. On bind, a cell
 * whose validate flag is set triggers one check that shows or clears an error on the input layout,
 * and the check then resets the flag.
 */
package za.co.jalvenex.photoaday.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import com.google.common.base.Strings;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.CaptionSectionCell;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.databinding.CaptionSectionCellBinding;
import za.co.jalvenex.photoaday.firebase.rc.RemoteConfig;
import za.co.jalvenex.photoaday.util.inputFilter.EmojiExcludeFilter;

public class CaptionSectionViewHolder extends RecyclerView.ViewHolder implements TextWatcher {

    private CaptionSectionCellBinding mBinding;

    public CaptionSectionViewHolder(CaptionSectionCellBinding binding) {
        super(binding.getRoot());
        this.mBinding = binding;

        // The emoji filter comes first, and then LengthFilter caps the text at the remote caption
        // limit, so typing and pasting both stay within it.
        InputFilter[] filters = new InputFilter[2];
        filters[0] = new EmojiExcludeFilter();
        filters[1] = new InputFilter.LengthFilter(RemoteConfig.INSTANCE.getCaption_limit());

        // Filters are set on the Editable itself. The counter below uses the same limit so the
        // displayed maximum matches the cap.
        mBinding.editCaption.getEditableText().setFilters(filters);
        mBinding.inputLayoutInspiration.setCounterMaxLength(RemoteConfig.INSTANCE.getCaption_limit());
        // The watcher is registered once in the constructor, so rebinding to a new cell does not
        // add more watchers.
        mBinding.editCaption.addTextChangedListener(this);
    }

    public void bind(CaptionSectionCell captionSectionCell) {
        mBinding.setCell(captionSectionCell);

        // Validation runs only when the cell asks for it, so freshly bound rows show no error
        // until requested.
        if (captionSectionCell.validate) {
            validateCaption();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Keeps the cell's caption in step with the field, with surrounding spaces removed. For
     * example, "  sunset " is stored as "sunset".
     */
    @Override
    public void afterTextChanged(Editable s) {
        mBinding.getCell().caption = s.toString().trim();
    }

    /**
     * Reads the trimmed text from the field, so a caption of only spaces counts as empty and gets
     * the invalid-caption error. Text longer than the remote limit gets the length error with the
     * limit shown. Any other text clears the error. validate is then reset, so a later bind skips
     * the check unless it is requested again.
     */
    private void validateCaption() {
        String caption = getCaption();
        if (Strings.isNullOrEmpty(caption)) {
            mBinding.editCaption.addErrorValidation(mBinding.inputLayoutInspiration, PhotoADayApplication.getAppContext().getString(R.string.str_val_invalid_inspiration));
        } else if (caption.length() > RemoteConfig.INSTANCE.getCaption_limit()) {
            mBinding.editCaption.addErrorValidation(mBinding.inputLayoutInspiration, PhotoADayApplication.getAppContext().getString(R.string.str_val_invalid_inspiration_length, RemoteConfig.INSTANCE.getCaption_limit()));
        } else {
            mBinding.editCaption.removeErrorValidation(mBinding.inputLayoutInspiration);
        }

        mBinding.getCell().validate = false;
    }

    /**
     * Reads the edit text rather than the cell, so the result reflects what is on screen right
     * now.
     */
    public String getCaption() {
        return mBinding.editCaption.getText().toString().trim();
    }
}
