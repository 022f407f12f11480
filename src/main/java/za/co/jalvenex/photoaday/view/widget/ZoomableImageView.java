/*
 * An image view that can be pinched to zoom in, up to four times, around the point between the
 * fingers. When the fingers lift, the image eases back to its normal size. Taps and long presses
 * still reach the view's listeners.
 */
package za.co.jalvenex.photoaday.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ZoomableImageView extends AppCompatImageView
{
    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;

    public ZoomableImageView(Context context)
    {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ZoomableImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener()
        {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector)
            {
                // While zooming, the list or pager around the image keeps its hands off the touch.
                getParent().requestDisallowInterceptTouchEvent(true);
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector)
            {
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScaleX() != 1f)
        {
            animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
        if (scaleDetector.isInProgress())
        {
            // A pinch is not a press, so the base view drops any pending tap or long press.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        boolean handled = super.onTouchEvent(event);
        // Claims the gesture so the second finger and the pinch that follows are delivered here.
        return handled || action == MotionEvent.ACTION_DOWN || scaleDetector.isInProgress();
    }
}
