/*
 * Feeds Glide's list preloader. getPreloadItems maps a list position to the photo at that
 * position, or to nothing when the photo can't be located. getPreloadRequestBuilder then builds a
 * request for that photo's file in storage at the fixed size. Positions index into the provider's
 * own copy of the photo list, so that copy has to stay in the same order as the list being shown.
 */
package za.co.jalvenex.photoaday.util.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.util.GlideApp;
import za.co.jalvenex.photoaday.util.ImageUtil;

/**
 * Tells Glide's RecyclerViewPreloader which photo image each list position shows, so the images
 * ahead of the scroll are loaded before they are reached.
 */
public class PhotoPreloadModelProvider implements ListPreloader.PreloadModelProvider<Photo> {

    private final Context mContext;
    private final List<Photo> mPhotos;
    private final StorageReference mPhotosReference;
    private final int mImageSizeType;
    private final int mWidth;
    private final int mHeight;

    /**
     * @param photosReference the storage folder holding a folder per photo id
     * @param imageSizeType   1 small, 2 medium, 3 original (see ImageUtil.getPhotoFilenameByImageType)
     */
    public PhotoPreloadModelProvider(Context context, List<Photo> photos, StorageReference photosReference, int imageSizeType, int width, int height) {
        mContext = context;
        // The list is copied, so later changes to the caller's list are not seen here;
        // addMorePhotos is the only way to grow this one.
        mPhotos = new ArrayList<>(photos);
        mPhotosReference = photosReference;
        mImageSizeType = imageSizeType;
        mWidth = width;
        mHeight = height;
    }

    public void addMorePhotos(List<Photo> photos) {
        // Appends at the end, so positions only line up while the shown list also grows at its
        // end.
        mPhotos.addAll(photos);
    }

    @NonNull
    @Override
    public List<Photo> getPreloadItems(int position) {
        // Out-of-range positions, and photos without a file name or id, give an empty list, so
        // nothing is preloaded for them.
        if (position < 0 || position >= mPhotos.size() || mPhotos.get(position).fileName == null
                || mPhotos.get(position).photoId == null) {
            return Collections.emptyList();
        }
        return Collections.singletonList(mPhotos.get(position));
    }

    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull Photo photo) {
        // The path is the photos folder, then photoId, then the size prefix followed by fileName.
        // The list's own image requests must use the same model and override size, or the
        // preloaded images land in cache entries they never read.
        return GlideApp.with(mContext)
                .load(mPhotosReference.child(photo.photoId).child(ImageUtil.getPhotoFilenameByImageType(mImageSizeType) + photo.fileName))
                .override(mWidth, mHeight);
    }
}
