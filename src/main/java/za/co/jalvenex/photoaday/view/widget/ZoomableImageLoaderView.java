/*
 * Shows a locally stored image file in a zoomable image view, paired with a progress view it
 * inherits, and loads files through Glide with rounded corners and a fade-in. init inflates the
 * layout into this view, and onFinishInflate then binds imageView and shows any inherited
 * placeholder drawable. The two load methods share the same listener logic but differ in options:
 * one forces a target size, and the other adds a placeholder, a thumbnail and cache settings.
 * loadingImage decides which of the image and progress views is visible.
 */
package za.co.jalvenex.photoaday.view.widget;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.Crashlytics;

import java.io.File;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.util.GlideApp;

public class ZoomableImageLoaderView extends ImageLoaderView {

    /**
     * Bound only in onFinishInflate, so every method here assumes inflation has finished; before
     * that the field is null.
     */
    private ZoomableImageView imageView;

    private final String TAG = ZoomableImageLoaderView.class.getSimpleName();

    public ZoomableImageLoaderView(Context context) {
        super(context);
    }

    public ZoomableImageLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomableImageLoaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {

        // Inflating with this as the root attaches the layout's children directly to this view,
        // which is what lets onFinishInflate find image_view.
        LayoutInflater inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater != null) {
            inflater.inflate( R.layout.layout_zoomable_image_loader, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        imageView = (ZoomableImageView) findViewById(R.id.image_view);

        // This is the inherited placeholder drawable, not a resource id; it stays visible until a
        // load replaces it.
        if(placeholder != null) {
            imageView.setImageDrawable(placeholder);
        }
    }

    @Override
    public void setGreyScale() {
        final ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 removes all colour and keeps only luminance, so the image renders in greys.
        matrix.setSaturation(0);
        final ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        imageView.setColorFilter(filter);
        // Alpha 255 keeps the greyed image fully opaque.
        imageView.setImageAlpha(255);
    }

    @Override
    public void resetImageAndListeners() {
        // Clearing the filter undoes setGreyScale, and the long-click listener is dropped as well,
        // which resetImage does not do.
        imageView.setColorFilter(null);
        imageView.setImageAlpha(255);
        imageView.setOnLongClickListener(null);
    }

    @Override
    public void resetImage() {
        imageView.setColorFilter(null);
        imageView.setImageAlpha(255);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable( drawable);
    }

    @Override
    public void setImageResource(int resourceId) {
        imageView.setImageResource(resourceId);
    }

    @Override
    public ZoomableImageView getImageView() {
        return imageView;
    }


    /**
     * The signature takes height before width, but Glide's override takes width first, so they are
     * passed in swapped order. The url is opened as a local file path.
     */
    public void setImageURLResize(String url, int height, int width, final @DrawableRes int placeholder) {

        loadingImage( false);

        // RoundedCorners(20) rounds each corner with a 20 pixel radius.
        GlideApp.with(this)
                .load(new File(url))
                .transform( new RoundedCorners(20))
                .override(width, height)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        Log.d(TAG, "Image download failure for ImageLoaderView");
                        if (e != null) {
                            Crashlytics.log(e.getMessage());
                        }

                        loadingImage( false);

                        imageView.setImageResource(placeholder);

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {

                        Log.d(TAG, "Image download success for ImageLoaderView");

                        loadingImage( false);

                        if (drawable != null) {

                            // Fade the loaded image in
                            Drawable[] layers = new Drawable[2];
                            // With a transparent bottom layer and cross-fade enabled, the loaded
                            // image goes from invisible to opaque over 500 ms while the
                            // transparent layer fades out.
                            layers[0] = new ColorDrawable(Color.TRANSPARENT);
                            layers[1] = drawable;

                            TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
                            transitionDrawable.setCrossFadeEnabled(true);
                            transitionDrawable.startTransition(500);
                            imageView.setImageDrawable(transitionDrawable);

                            // Returning true tells Glide the listener has already set the image,
                            // so Glide does not overwrite the transition drawable with the raw
                            // drawable.
                            return true;
                        }

                        // With a null drawable, returning false leaves Glide to set the resource
                        // itself.
                        return false;

                    }
                })
                .into(imageView);
    }

    public void setImageURL(String url, final @DrawableRes int placeholder) {

        loadingImage( false);

        // The placeholder resource shows while loading, and thumbnail(0.1f) first loads a copy at
        // 10 percent of the target size. skipMemoryCache(false) keeps the memory cache in use, and
        // AUTOMATIC lets Glide choose what to store on disk.
        GlideApp.with(this)
                .load(new File(url))
                .placeholder( placeholder)
                .thumbnail( 0.1f)
                .skipMemoryCache( false)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform( new RoundedCorners(20))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        Log.d(TAG, "Image download failure for ImageLoaderView");
                        if (e != null) {
                            Crashlytics.log(e.getMessage());
                        }

                        loadingImage( false);

                        // On failure the placeholder resource is set directly, the same fallback
                        // setImageURLResize uses.
                        imageView.setImageResource(placeholder);

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {

                        Log.d(TAG, "Image download success for ImageLoaderView");

                        loadingImage( false);

                        if (drawable != null) {

                            // Fade the loaded image in
                            Drawable[] layers = new Drawable[2];
                            layers[0] = new ColorDrawable(Color.TRANSPARENT);
                            layers[1] = drawable;

                            TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
                            transitionDrawable.setCrossFadeEnabled(true);
                            transitionDrawable.startTransition(500);
                            imageView.setImageDrawable(transitionDrawable);

                            return true;
                        }

                        return false;

                    }
                })
                .into(imageView);
    }

    @Override
    public void loadingImage( boolean isLoading) {

        // The flag is stored before the views change, so the inherited isLoading always matches
        // what is on screen.
        this.isLoading = isLoading;

        if(this.isLoading) {

            // Exactly one of the image view and the progress view is visible; GONE rather than
            // INVISIBLE means the hidden one takes no layout space.
            imageView.setVisibility(GONE);
            progressView.setVisibility(VISIBLE);
        } else {

            progressView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
        }
    }
}
