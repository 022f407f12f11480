/*
 * Binds one photo tile in a collage: it sets the photo on the binding and loads its file through
 * ImageUtil, or shows a placeholder when the photo has no file name.
 */
package za.co.jalvenex.photoaday.adapter.viewholder;

import android.support.v7.widget.RecyclerView;

import java.util.Date;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.adapter.cell.PhotoCollageItemCell;
import za.co.jalvenex.photoaday.databinding.PhotoCollageItemBinding;
import za.co.jalvenex.photoaday.util.ImageUtil;

public class PhotoCollageCellViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = PhotoCollageCellViewHolder.class.getSimpleName();

    public PhotoCollageItemBinding mBinding;

    public PhotoCollageCellViewHolder(PhotoCollageItemBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public void bind(PhotoCollageItemCell photoCell) {
        mBinding.setPhoto(photoCell.photo);

        if (photoCell.photo.fileName != null && !photoCell.photo.fileName.isEmpty()) {
            // The photo's update time goes into the load options; when it is missing, the current
            // time is used instead.
            Long updatedAtLong = photoCell.photo.getUpdatedAtLong();
            if (updatedAtLong == null)
                updatedAtLong = new Date().getTime();

            ImageUtil.loadPhotoImage(photoCell.photo.fileName, mBinding.photoImage, ImageUtil.getStandardOptions(
                    R.drawable.ic_photo_placeholder, updatedAtLong, 100), 2, false);
        } else {
            // With no file, the loading state is switched off and the placeholder is set directly,
            // so a recycled tile does not keep its old image.
            mBinding.photoImage.loadingImage(false);
            mBinding.photoImage.getImageView().setImageResource(R.drawable.ic_photo_placeholder);
        }
    }
}
