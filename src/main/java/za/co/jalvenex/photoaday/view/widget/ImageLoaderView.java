/*
 * A compound view that holds a background container, an image and a geometric progress loader, and
 * shows either the image or the loader while content loads. The two- and three-argument
 * constructors read a placeholder, a rounded flag and a loader size from styled attributes, then
 * inflate the child layout into this view. onFinishInflate looks up the children and applies those
 * values, so the other methods need it to have run first. Callers can grey the image out, restore
 * it, swap its drawable and set the background colour or drawable.
 */
package za.co.jalvenex.photoaday.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import net.bohush.geometricprogressview.GeometricProgressView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.util.ImageUtil;

public class ImageLoaderView extends LinearLayout
{
    private final String TAG = ImageLoaderView.class.getSimpleName();

    private ImageView imageView;
    protected GeometricProgressView progressView;
    protected ConstraintLayout backgroundLayout;
    /**
     * Starts true, but the image and loader only change visibility when loadingImage is called.
     */
    protected boolean isLoading = true;
    private boolean isSelected = false;
    private boolean isLongPressed = false;
    protected Drawable placeholder;
    protected boolean isRounded;
    protected float loaderSize;

    private OnTouchListener imageTouchListener = (view, event) -> {
        view.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            if (isLongPressed)
            {
                isLongPressed = false;
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (isLongPressed)
            {
                resetImage();
            }
        }

        return false;
    };

    public ImageLoaderView(Context context)
    {
        super(context, null);
        init(context);
        onFinishInflate();
    }

    public ImageLoaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        if (attrs != null)
        {
            // Reads by position in the LoadingImageView styleable: index 2 is the placeholder, 0
            // the rounded flag, and 1 the loader size, where -1 means unset. recycle must follow
            // the last read.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingImageView);
            placeholder = a.getDrawable(2);
            isRounded = a.getBoolean(0, false);
            loaderSize = a.getFloat(1, -1);
            a.recycle();
        }

        init(context);
    }

    public ImageLoaderView(Context context, AttributeSet attrs,
                                 int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        if (attrs != null)
        {
            // Same positional reads as the two-argument constructor.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingImageView);
            placeholder = a.getDrawable(2);
            isRounded = a.getBoolean(0, false);
            loaderSize = a.getFloat(1, -1);
            a.recycle();
        }

        init(context);
    }

    public void init(Context context)
    {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null)
        {
            // With this view as root, the inflated children attach directly under it, so
            // findViewById on this view finds them.
            layoutInflater.inflate(R.layout.layout_image_loader, this);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // These children exist only after inflation; every method that follows dereferences them
        // without a null check.
        backgroundLayout = findViewById(R.id.background_layout);
        imageView = findViewById(R.id.image_view);
        progressView = findViewById(R.id.progress_loader);

        if (placeholder != null)
        {
            imageView.setImageDrawable(placeholder);
        }

        // -1 is the unset value from the attribute read. Otherwise the converted size is used for
        // both width and height, which keeps the loader square.
        if (loaderSize != -1)
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    (int) ImageUtil.convertDpToPixel(loaderSize, getContext()),
                    (int) ImageUtil.convertDpToPixel(loaderSize, getContext()));

            progressView.setLayoutParams(params);
        }

        if (backgroundLayout != null)
        {
            // Applied on every inflation, replacing any background from XML; setBackgroundColour
            // and setBackgroundDrawable can replace it later.
            backgroundLayout.setBackgroundResource(R.drawable.photo_rounded_placeholder_background);
        }
    }

    public void setGreyScale()
    {
        // Saturation 0 removes all colour and leaves grey tones; alpha 255 keeps the image fully
        // opaque.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(matrix);
        imageView.setColorFilter(f);
        imageView.setImageAlpha(255);
    }

    public void resetImageAndListeners()
    {
        // Unlike resetImage, this also removes the long-click listener.
        imageView.setColorFilter(null);
        imageView.setImageAlpha(255);
        imageView.setOnLongClickListener(null);
    }

    public void resetImage()
    {
        imageView.setColorFilter(null);
        imageView.setImageAlpha(255);
    }

    public void setImageDrawable(Drawable drawable)
    {
        imageView.setImageDrawable(drawable);
    }

    public void setImageResource(@DrawableRes int resourceId)
    {
        imageView.setImageResource(resourceId);
    }

    public ImageView getImageView()
    {
        return imageView;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden view takes no space and the visible one gets the
     * whole area.
     */
    public void loadingImage(boolean isLoading)
    {
        this.isLoading = isLoading;

        if (this.isLoading)
        {
            imageView.setVisibility(GONE);
            progressView.setVisibility(VISIBLE);
        }
        else
        {
            progressView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
        }
    }

    public boolean isLoading()
    {
        return isLoading;
    }

    public void setBackgroundColour(@ColorRes int colorRes)
    {
        // colorRes is a resource id, resolved to a colour value through ContextCompat before use.
        backgroundLayout.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setBackgroundDrawable(@DrawableRes int drawable)
    {
        backgroundLayout.setBackgroundResource(drawable);
    }
}
