/*
 * Binds one photo tile in a sticky-header grid and reports taps on it. It loads the photo's file
 * through ImageUtil, or shows a placeholder, the same way as the collage tile but with 250 in
 * place of 100 in the options. Each constructor takes a different listener kind. A tap goes to the
 * object listener with the bound cell if one is set, and otherwise to the position listener.
 */
package za.co.jalvenex.photoaday.adapter.viewholder;

import android.view.View;

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;

import java.util.Date;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.PhotoGridItemCell;
import za.co.jalvenex.photoaday.adapter.listener.BaseItemClickListener;
import za.co.jalvenex.photoaday.adapter.listener.BaseItemObjectClickListener;
import za.co.jalvenex.photoaday.databinding.PhotoGridItemBinding;
import za.co.jalvenex.photoaday.util.ImageUtil;

public class PhotoGridCellViewHolder extends StickyHeaderGridAdapter.ItemViewHolder implements View.OnClickListener {

    private static final String TAG = PhotoGridCellViewHolder.class.getSimpleName();

    public PhotoGridItemBinding mBinding;

    private BaseItemClickListener mBaseItemClickListener;
    private BaseItemObjectClickListener<PhotoGridItemCell> mBaseItemObjectClickListener;

    /**
     * The last bound cell, handed to the object listener on tap; it is null until bind is called.
     */
    private PhotoGridItemCell cell;

    /**
     * Sets only the position listener, leaving the object listener null, which decides the path
     * taken in onClick.
     */
    public PhotoGridCellViewHolder(PhotoGridItemBinding binding, BaseItemClickListener baseItemClickListener) {
        super(binding.getRoot());
        mBinding = binding;
        mBaseItemClickListener = baseItemClickListener;
        mBinding.photoImage.setOnClickListener(this);
    }

    /**
     * Sets only the object listener, so taps report the bound cell instead of a position.
     */
    public PhotoGridCellViewHolder(PhotoGridItemBinding binding, BaseItemObjectClickListener<PhotoGridItemCell> baseItemObjectClickListener) {
        super(binding.getRoot());
        mBinding = binding;
        mBaseItemObjectClickListener = baseItemObjectClickListener;
        mBinding.photoImage.setOnClickListener(this);
    }

    public void bind(PhotoGridItemCell photoCell) {
        cell = photoCell;
        mBinding.setPhoto(photoCell.photo);

        if (photoCell.photo.fileName != null && !photoCell.photo.fileName.isEmpty()) {
            Long updatedAtLong = photoCell.photo.getUpdatedAtLong();
            if (updatedAtLong == null)
                updatedAtLong = new Date().getTime();

            ImageUtil.loadPhotoImage(photoCell.photo.fileName, mBinding.photoImage, ImageUtil.getStandardOptions(
                    R.drawable.ic_photo_placeholder, updatedAtLong, 250), 2, false);
        } else {
            mBinding.photoImage.loadingImage(false);
            mBinding.photoImage.getImageView().setImageResource(R.drawable.ic_photo_placeholder);
        }
    }

    @Override
    public void onClick(View v) {
        // The object listener is used first; with neither listener set, the tap is ignored.
        if (mBaseItemObjectClickListener != null) {
            mBaseItemObjectClickListener.onItemClicked(cell);
        } else if (mBaseItemClickListener != null) {
            mBaseItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
