/*
 * Static helpers for images: resolving a content uri to a file path, encoding bitmaps, greyscale,
 * EXIF-based rotation and flipping, snapshots of views, dp conversion, directory sizes, and Glide
 * loading from Firebase Storage. Every loader follows the same path. It takes the id out of the
 * file name and builds three size-prefixed names. It points a StorageReference at
 * bucket/folder/id, then runs one Glide request for the chosen size. That request shows a blurred
 * small version as its thumbnail and falls back to the original, then to the options' placeholder.
 * Size types 1, 2 and 3 are shared by getPhotoFilenameByImageType and getPhotoSizeByImageType.
 * Resources and Glide come from the application context held by PhotoADayApplication.
 */
package za.co.jalvenex.photoaday.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.util.transformation.BlurTransformation;
import za.co.jalvenex.photoaday.view.widget.ImageLoaderView;

/**
 * Holds no instance state; TAG is the only field and labels the debug logs of the loaders.
 */
public class ImageUtil {

    private static final String TAG = ImageUtil.class.getSimpleName();

    /**
     * Get the file path from the uri. Read the query returned
     * for the filepath. The filepath can be null.
     * If null then the cursor is null and we can
     * then use the backup uri.path
     *
     * @param contentUri
     * @return
     */
    public static String getRealPathFromURI(Uri contentUri) {

        // A null projection, selection and sort order asks the provider for all columns of the row
        // the uri names.
        Cursor cursor = PhotoADayApplication.getAppContext().getContentResolver()
                .query(contentUri, null, null, null, null);
        // With no cursor there is no provider row to read, so the uri's own path is returned as
        // is.
        if (cursor == null) {

            return contentUri.getPath();

        }
        try {
            // An empty result has no row to read the path from, so the same fallback is used.
            if (!cursor.moveToFirst()) {
                return contentUri.getPath();
            }
            // getColumnIndex gives -1 when the provider has no DATA column, which is why a
            // negative index falls back too.
            final int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index < 0) {
                return contentUri.getPath();
            }
            // Cursor.getString returns null when the stored value is null, so callers must accept
            // a null path here.
            return cursor.getString(column_index);
        } finally {
            // The finally block runs on every return inside the try, including both fallbacks, so
            // the cursor is closed on each path once it is non-null.
            cursor.close();
        }

    }

    /**
     * Convert base64 string to the bitmap image
     *
     * @param base64Str
     * @return the bitmap image
     */
    private static Bitmap convertBase64ToBitmap(String base64Str) {
        // Flag 0 is Base64.DEFAULT, the same flag convertBitmapToBase64 encodes with.
        // decodeByteArray returns null when the bytes are not a decodable image.
        byte[] decodedBytes = Base64.decode(base64Str, 0);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Convert bitmap directly to a string based on the compression algorithm
     * typically used png format.
     *
     * @param bitmap
     * @return
     */
    private static String convertBitmapToBase64(Bitmap bitmap) {
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect, and the alpha channel
        // survives.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        // With DEFAULT flags the encoder wraps its output into lines, and the matching decoder
        // accepts that.
        return Base64.encodeToString(outputStream.toByteArray(), 0);
    }

    /**
     * Determine the bytes of the bitmap in advance to be submitted if required
     *
     * @param bitmap
     * @return
     */
    public static byte[] convertBitmapToBytes(Bitmap bitmap) {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at maximum quality gives the smallest loss but stores no alpha, so transparent
        // pixels do not keep their transparency.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Convert the image to a grayscale image
     *
     * @param bitmap
     * @return
     */
    public static Bitmap convertBitmapToGrayScale(Bitmap bitmap) {
        int width, height;
        height = bitmap.getHeight();
        width = bitmap.getWidth();
        // The target has the source's width, height and config, so drawing at (0, 0) covers it
        // pixel for pixel.
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, bitmap.getConfig());
        Canvas deviceCanvas = new Canvas(bmpGrayscale);
        Paint deviceMemPaintObject = new Paint();
        ColorMatrix colorMatrixObject = new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, 1, 0,});

        //settings for colour matrix - saturation 0.
        colorMatrixObject.setSaturation(0);
        // With saturation 0 the filter writes the same weighted mix of red, green and blue into
        // all three colour channels and leaves alpha alone, so every drawn pixel comes out grey.
        ColorMatrixColorFilter filterObject = new ColorMatrixColorFilter(colorMatrixObject);
        deviceMemPaintObject.setColorFilter(filterObject);

        //draw bitmap onto the transparent canvas.
        deviceCanvas.drawBitmap(bitmap, 0, 0, deviceMemPaintObject);
        return bmpGrayscale;

    }

    /**
     * Compress the bitmap image
     *
     * @param absoluteUrl
     * @param scale
     * @return
     */
    public static Bitmap compressBitmap(File absoluteUrl, int scale, int quality) {
        try {
            BitmapFactory.Options o2 = new BitmapFactory.Options();

            // The decoder subsamples by this factor in each dimension. A scale of 4 on a 4000x3000
            // file gives about 1000x750, a sixteenth of the pixels. Values that are not powers of
            // two are rounded down to one.
            o2.inSampleSize = scale;

            FileInputStream inputStream = new FileInputStream(absoluteUrl);
            // decodeStream returns null for a file that is not an image. The compress call below
            // then throws, the catch logs it, and the method returns null.
            Bitmap bmp = BitmapFactory.decodeStream(inputStream, null, o2);


            inputStream.close();
            FileOutputStream fileOutputStream = new FileOutputStream("location to save");
            // here u can control the quality of the image ,from 0-100 .0 means compress for low size and 100 means compress for max quality
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
            fileOutputStream.close();
            return bmp;
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.log(e.getMessage());
        }
        // Reached only after an exception, so null always means the decode or the write failed.
        return null;
    }

    /**
     * Convert dp to px
     *
     * @param dp
     * @param context
     * @return
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Android's baseline density is 160 dpi. On a 480 dpi screen the factor is 480 / 160 = 3,
        // so 10 dp gives 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Convert px to dp
     *
     * @param px
     * @param context
     * @return
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The inverse of convertDpToPixel: on the same 480 dpi screen, 30 px / 3 gives 10 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Rotate the image based on the correct orientation
     *
     * @param bitmap
     * @param photoPath
     * @return
     * @throws IOException
     */
    public static Bitmap modifyOrientation(Bitmap bitmap, String photoPath) throws IOException {
        final ExifInterface exifInterface = new ExifInterface(photoPath);
        // A file with no orientation tag reads as ORIENTATION_NORMAL and takes the default branch.
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // Transpose, transverse and normal values all reach default, which returns the input
        // bitmap itself rather than a copy.
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                return flip(bitmap, true, false);
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotate(bitmap, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotate(bitmap, 180);
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return flip(bitmap, false, true);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotate(bitmap, 270);
            default:
                return bitmap;
        }
    }

    /**
     * Rotate the image based on the angle required
     *
     * @param bitmap
     * @param degrees
     * @return
     */
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        // createBitmap maps the rotated rectangle back to positive coordinates, so a 400x300
        // bitmap turned by 90 becomes 300x400. The true flag asks for filtering when pixels land
        // between grid points.
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Flip the image based on the orientation
     *
     * @param bitmap
     * @param horizontal
     * @param vertical
     * @return
     */
    public static Bitmap flip(Bitmap bitmap, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        // A scale of -1 mirrors about the origin. createBitmap translates the result back into
        // view, so the output keeps the source size.
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Get a bitmap from the view
     *
     * @param view
     * @return
     */
    public static Bitmap getBitmapFromView(View view) {
        // Uses the measured size, so the view must already have been measured. Bitmap.createBitmap
        // throws IllegalArgumentException for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable backgroundDrawable = view.getBackground();
        // The background is painted first, or white if the view has none, so transparent areas of
        // the view come out white in the bitmap instead of clear.
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Lays out and renders a view that need not be on screen, sized from the display of the given
     * context. The cast means the context must be an Activity, or a ClassCastException is thrown.
     */
    public static Bitmap createBitmapFromView(Context context, View view) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Replaces any layout params the view had, so both dimensions are wrap_content before
        // measuring.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The raw pixel counts are passed as measure specs. Values this small carry the
        // UNSPECIFIED mode, so the view reports the size it wants rather than being held to the
        // screen.
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // Layout bounds are the full display, while the bitmap below takes its size from the
        // measured dimensions.
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    /**
     * Returns a plain file's length directly. For a directory it walks the tree breadth-first with
     * a queue and adds the length of every entry found, directories included. A null or missing
     * file gives 0.
     */
    public long getFileSize(File file) {
        long size = 0;
        if (file != null && file.exists()) {
            if (!file.isDirectory()) {
                return file.length();
            }

            List<File> toBeProcessed = new LinkedList<>();
            toBeProcessed.add(file);

            while (!toBeProcessed.isEmpty()) {
                File child = toBeProcessed.remove(0);
                // An entry removed during the walk is skipped rather than failing the whole count.
                if (!child.exists()) continue;
                // listFiles returns null on an I/O error, which is why a null array is skipped
                // like an empty one.
                File[] files = child.listFiles();

                if (files != null && files.length != 0) {
                    for (File c : files) {
                        size += c.length();
                        // Only directories are queued, so each file's length is added exactly
                        // once, by its parent's loop.
                        if (c.isDirectory())
                            toBeProcessed.add(c);
                    }
                }
            }
        }
        return size;
    }


    /**
     * Loads the photo image.
     *
     * @param fileName
     * @param imageLoaderView
     * @param options
     */
    public static void loadPhotoImage(String fileName, ImageLoaderView imageLoaderView, RequestOptions options, int imageSizeType, boolean isRoundedCorners) {
        // Takes the text between the first underscore and the last dot: "ab_123.jpg" gives "123".
        // With no underscore, indexOf gives -1 and the id starts at 0. A name with no dot makes
        // substring throw here, before the try, so the caller receives the exception.
        final String photoId = fileName.substring(fileName.indexOf("_") + 1, fileName.lastIndexOf("."));
        final String photoFilename = ImageUtil.getPhotoFilenameByImageType(imageSizeType) + fileName;
        // Size types 3 and 1 are fixed, giving the original and small names used by the error
        // fallback and the blurred thumbnail.
        final String photoFilenameOriginal = ImageUtil.getPhotoFilenameByImageType(3) + fileName;
        final String photoFilenameSmall = ImageUtil.getPhotoFilenameByImageType(1) + fileName;
        // Files are looked up under bucket/photos folder/photoId/prefixed file name, with bucket
        // and folder taken from string resources.
        final FirebaseStorage storage = FirebaseStorage.getInstance(PhotoADayApplication.getAppContext().getString(R.string.str_storage_bucket));
        final StorageReference imagesRef = storage.getReference()
                .child(PhotoADayApplication.getAppContext().getString(R.string.str_fb_ref_photos))
                .child(photoId);
        // The loading state is switched on only if it is not already showing. Both listener
        // callbacks below switch it off again.
        if (!imageLoaderView.isLoading()) {
            imageLoaderView.loadingImage(true);
        }
        // The rounded placeholder background is meant to go with the rounded-corner options. The
        // plain background is for square ones.
        if (isRoundedCorners) {
            imageLoaderView.setBackgroundDrawable(R.drawable.photo_rounded_placeholder_background);
        } else {
            imageLoaderView.setBackgroundDrawable(R.drawable.base_background);
        }
        try {
            // The application context is passed, so this check is true whenever it is non-null.
            // The Activity branch only applies if that context is an Activity.
            if (ImageUtil.isValidContextForGlide(PhotoADayApplication.getAppContext())) {
                // Cross-fade is enabled so the placeholder fades out while the image fades in,
                // rather than the new image simply drawing over it.
                final DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)
                        .build();
                // Loads the chosen size as the main request. The thumbnail is the small file,
                // blurred, with its own thumbnail at 10% of its size, so something appears
                // quickly. If the main request fails, the error request tries the original, and if
                // that fails too it shows the placeholder id from the options.
                GlideApp.with(PhotoADayApplication.getAppContext())
                        .load(imagesRef.child(photoFilename))
                        .transition(DrawableTransitionOptions.withCrossFade(factory))
                        .apply(options)
                        .thumbnail(GlideApp.with(PhotoADayApplication.getAppContext())
                                .load(imagesRef.child(photoFilenameSmall))
                                .apply(options)
                                .thumbnail(0.1f)
                                .transform(new BlurTransformation(PhotoADayApplication.getAppContext())))
                        .error(GlideApp.with(PhotoADayApplication.getAppContext())
                                .load(imagesRef.child(photoFilenameOriginal))
                                .apply(options)
                                .error(options.getPlaceholderId()))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                Log.d(ImageUtil.TAG, "Image download failure for ImageLoaderView");
                                imageLoaderView.post(() -> {
                                    imageLoaderView.loadingImage(false);
                                    if (isRoundedCorners) {
                                        // The radius of 20 px matches the RoundedCorners used by
                                        // getRoundedCornerOptions, so the placeholder has the same
                                        // shape as a loaded photo.
                                        GlideApp.with(imageLoaderView)
                                                .load(ContextCompat.getDrawable(PhotoADayApplication.getAppContext(), R.drawable.ic_photo_placeholder))
                                                .transition(DrawableTransitionOptions.withCrossFade(factory))
                                                .transform(new RoundedCorners(20))
                                                .into(imageLoaderView.getImageView());
                                    } else {
                                        GlideApp.with(imageLoaderView)
                                                .load(ContextCompat.getDrawable(PhotoADayApplication.getAppContext(), R.drawable.ic_photo_placeholder))
                                                .transition(DrawableTransitionOptions.withCrossFade(factory))
                                                .into(imageLoaderView.getImageView());
                                    }
                                });
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                Log.d(ImageUtil.TAG, "Image download success for ImageLoaderView");
                                imageLoaderView.loadingImage(false);
                                // The transparent colour removes the placeholder background now
                                // that a real image covers the view.
                                imageLoaderView.setBackgroundColour(android.R.color.transparent);
                                if (resource != null) {
                                    imageLoaderView.setImageDrawable(resource);
                                    return true;
                                } else {
                                    // Without a drawable, the same placeholder as in onLoadFailed
                                    // is posted, and false is returned so Glide still handles the
                                    // target.
                                    imageLoaderView.post(() -> {
                                        imageLoaderView.loadingImage(false);
                                        if (isRoundedCorners) {
                                            GlideApp.with(imageLoaderView)
                                                    .load(ContextCompat.getDrawable(PhotoADayApplication.getAppContext(), R.drawable.ic_photo_placeholder))
                                                    .transition(DrawableTransitionOptions.withCrossFade(factory))
                                                    .transform(new RoundedCorners(20))
                                                    .into(imageLoaderView.getImageView());
                                        } else {
                                            GlideApp.with(imageLoaderView)
                                                    .load(ContextCompat.getDrawable(PhotoADayApplication.getAppContext(), R.drawable.ic_photo_placeholder))
                                                    .transition(DrawableTransitionOptions.withCrossFade(factory))
                                                    .into(imageLoaderView.getImageView());
                                        }
                                    });
                                    return false;
                                }
                            }
                        })
                        .into(imageLoaderView.getImageView());
            } else {
                // With no usable context no request starts, so only the loading state is cleared.
                imageLoaderView.loadingImage(false);
            }
        } catch (Exception e) {
            //If an error occurred display the default image
            Log.d(ImageUtil.TAG, e.getMessage());
            imageLoaderView.loadingImage(false);
            // Any exception thrown while building or starting the request ends with the
            // placeholder resource and the loading state cleared.
            imageLoaderView.setImageResource(R.drawable.ic_photo_placeholder);
        }
    }

    /**
     * Loads the photo image.
     *
     * @param fileName
     * @param imageView
     * @param options
     */
    public static void loadPhotoImage(String fileName, ImageView imageView, RequestOptions options, int imageSizeType, RequestListener<Drawable> listener) {
        final String photoId = fileName.substring(fileName.indexOf("_") + 1, fileName.lastIndexOf("."));
        final String photoFilename = ImageUtil.getPhotoFilenameByImageType(imageSizeType) + fileName;
        final String photoFilenameOriginal = ImageUtil.getPhotoFilenameByImageType(3) + fileName;
        final String photoFilenameSmall = ImageUtil.getPhotoFilenameByImageType(1) + fileName;
        final FirebaseStorage storage = FirebaseStorage.getInstance(PhotoADayApplication.getAppContext().getString(R.string.str_storage_bucket));
        final StorageReference imagesRef = storage.getReference()
                .child(PhotoADayApplication.getAppContext().getString(R.string.str_fb_ref_photos))
                .child(photoId);
        try {
            // When the context check fails nothing happens at all; the image view keeps whatever
            // it already showed.
            if (ImageUtil.isValidContextForGlide(PhotoADayApplication.getAppContext())) {
                final DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)
                        .build();
                GlideApp.with(PhotoADayApplication.getAppContext())
                        .load(imagesRef.child(photoFilename))
                        .transition(DrawableTransitionOptions.withCrossFade(factory))
                        .apply(options)
                        .thumbnail(GlideApp.with(PhotoADayApplication.getAppContext())
                                .load(imagesRef.child(photoFilenameSmall))
                                .apply(options)
                                .thumbnail(0.1f)
                                .transform(new BlurTransformation(PhotoADayApplication.getAppContext())))
                        .error(GlideApp.with(PhotoADayApplication.getAppContext())
                                .load(imagesRef.child(photoFilenameOriginal))
                                .apply(options)
                                .error(options.getPlaceholderId()))
                        .listener(listener)
                        .into(imageView);
            }
        } catch (Exception e) {
            //If an error occurred display the default image
            Log.d(ImageUtil.TAG, e.getMessage());
            // Only exceptions thrown while building the request land here; failed downloads go to
            // the listener instead.
            imageView.setImageResource(R.drawable.ic_photo_placeholder);
        }
    }

    /**
     * Loads the profile photo image
     *
     * @param fileName
     * @param imageView
     * @param options
     */
    public static void loadImage(String fileName, ImageView imageView, RequestOptions options, int imageSizeType) {
        // Wraps the five-argument overload with a listener that shows the default profile image on
        // failure or on a null drawable. It returns true only when the drawable has been set
        // directly.
        loadImage(fileName, imageView, options, imageSizeType, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.d(ImageUtil.TAG, "Image download failure for ImageView");
                imageView.setImageResource(R.drawable.ic_profile_default);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Log.d(ImageUtil.TAG, "Image download success for ImageView");
                if (resource != null) {
                    // Clears the placeholder background that the five-argument overload puts
                    // behind the image before loading.
                    imageView.setBackground(null);
                    imageView.setImageDrawable(resource);
                    return true;
                }
                imageView.setImageResource(R.drawable.ic_profile_default);
                return false;
            }
        });
    }

    /**
     * Loads the profile photo image
     *
     * @param fileName
     * @param imageView
     * @param options
     */
    public static void loadImage(String fileName, ImageView imageView, RequestOptions options, int imageSizeType, RequestListener<Drawable> listener) {
        // Same id rule as loadPhotoImage: "user_u42.png" gives "u42". Files are read from the
        // users folder instead of the photos folder.
        final String userId = fileName.substring(fileName.indexOf("_") + 1, fileName.lastIndexOf("."));
        final String photoFilename = ImageUtil.getPhotoFilenameByImageType(imageSizeType) + fileName;
        final String photoFilenameOriginal = ImageUtil.getPhotoFilenameByImageType(3) + fileName;
        final String photoFilenameSmall = ImageUtil.getPhotoFilenameByImageType(1) + fileName;
        final FirebaseStorage storage = FirebaseStorage.getInstance(PhotoADayApplication.getAppContext().getString(R.string.str_storage_bucket));
        final StorageReference imagesRef = storage.getReference()
                .child(PhotoADayApplication.getAppContext().getString(R.string.str_fb_ref_users))
                .child(userId);
        // The placeholder is set as the background, not the image, so it stays visible behind the
        // thumbnail until the listener clears it.
        imageView.setBackground(ContextCompat.getDrawable(PhotoADayApplication.getAppContext(), R.drawable.user_photo_placeholder));
        try {
            if (ImageUtil.isValidContextForGlide(PhotoADayApplication.getAppContext())) {
                // Unlike the photo loaders this chain sets no cross-fade transition, so Glide's
                // default transition applies.
                GlideApp.with(PhotoADayApplication.getAppContext())
                        .load(imagesRef.child(photoFilename))
                        .apply(options)
                        .thumbnail(GlideApp.with(PhotoADayApplication.getAppContext())
                                .load(imagesRef.child(photoFilenameSmall))
                                .apply(options)
                                .thumbnail(0.1f)
                                .transform(new BlurTransformation(PhotoADayApplication.getAppContext())))
                        .error(GlideApp.with(PhotoADayApplication.getAppContext())
                                .load(imagesRef.child(photoFilenameOriginal))
                                .apply(options)
                                .error(options.getPlaceholderId()))
                        .listener(listener)
                        .into(imageView);
            }
        } catch (Exception e) {
            // Errors are only logged; the view keeps the placeholder background set above.
            Log.d(ImageUtil.TAG, e.getMessage());
        }
    }

    /**
     * Get the glide request options
     *
     * @param imageSizeType
     * @return
     */
    public static RequestOptions getRoundedCornerOptions(int imageSizeType, Long monthReference, int ImageSize) {
        // Rounds corners by 20 px and resizes to a square of ImageSize. DiskCacheStrategy.ALL
        // keeps both the downloaded data and the transformed result on disk. The monthReference
        // string becomes part of the cache key, so a new value fetches fresh copies, and a null
        // Long gives the key "null".
        return new RequestOptions()
                .transform(new RoundedCorners(20))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(ImageSize, ImageSize)
                .signature(new ObjectKey(String.valueOf(monthReference)));
    }

    /**
     * Get the glide request options
     *
     * @param imageSizeType
     * @return
     */
    public static RequestOptions getStandardOptions(int imageSizeType, Long monthReference, int ImageSize) {
        // RESOURCE caches only the decoded and resized result, not the downloaded source, and no
        // corner transform is applied. The square override and the monthReference key work as in
        // getRoundedCornerOptions.
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(ImageSize, ImageSize)
                .signature(new ObjectKey(String.valueOf(monthReference)));
    }

    /**
     * Returns the filename based on the image size type
     *
     * @param imageSizeType
     * @return
     */
    public static String getPhotoFilenameByImageType(int imageSizeType) {
        // Types 1, 2 and 3 map to the small, medium and original prefixes. Any other value returns
        // null, which the loaders' string concatenation turns into the text "null" in front of the
        // file name.
        switch (imageSizeType) {
            case 1:
                return PhotoADayApplication.getAppContext().getString(R.string.str_image_format_small);
            case 2:
                return PhotoADayApplication.getAppContext().getString(R.string.str_image_format_medium);
            case 3:
                return PhotoADayApplication.getAppContext().getString(R.string.str_image_format_original);
            default:
                return null;
        }
    }

    /**
     * Check if the activities are still alive as glides async
     * requests can cause an exception if the activity is closed
     * due to the Glide object still being used.
     *
     * @param context
     * @return true if valid according to the parameters
     */
    public static boolean isValidContextForGlide(final Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            // Activity.isDestroyed only exists from API 17, so older devices can only check
            // isFinishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return !activity.isDestroyed() && !activity.isFinishing();
            } else {
                return !activity.isFinishing();
            }
        }
        // A context that is not an Activity, such as the application context the loaders pass,
        // counts as valid.
        return true;
    }

    /**
     * Clear the glide memory and disk cache
     */
    public static void clearGlideMemory() {

        // Glide requires clearDiskCache off the main thread and clearMemory on it. doInBackground
        // runs on a worker thread and onPostExecute on the main thread, so the disk is cleared
        // first and memory afterwards.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Glide.get(PhotoADayApplication.getAppContext()).clearDiskCache();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                Glide.get(PhotoADayApplication.getAppContext()).clearMemory();
            }
        }.execute();


    }

    /**
     * Returns the photo size based on the image size type
     *
     * @param imageSizeType
     * @return
     */
    public static int getPhotoSizeByImageType(int imageSizeType) {
        // Edge lengths in pixels for each size type: small 150, medium 480, original 720. Any
        // other value falls back to the medium size of 480.
        switch (imageSizeType) {
            case 1:
                return 150;
            case 2:
                return 480;
            case 3:
                return 720;
            default:
                return 480;
        }
    }
}
