// Stand-in for AnimatedPieView (not served): draws its config's slices as a pie (or ring) without animation; a tap on
// a slice selects it (listener called with true), and the previously selected slice is released (false).
package com.razerdp.widget.animatedpieview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.razerdp.widget.animatedpieview.data.IPieInfo;

public class AnimatedPieView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private AnimatedPieViewConfig mConfig = new AnimatedPieViewConfig();
    private IPieInfo mSelected;

    public AnimatedPieView(Context context) {
        this(context, null);
    }

    public AnimatedPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedPieViewConfig getConfig() {
        return mConfig;
    }

    public Context getViewContext() {
        return getContext();
    }

    public void applyConfig(AnimatedPieViewConfig config) {
        mConfig = config;
        mSelected = null;
    }

    public void start(AnimatedPieViewConfig config) {
        applyConfig(config);
        start();
    }

    public void start() {
        // Only redraws, and all slices appear at once. The library animates the slices in over the
        // configured duration.
        invalidate();
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * mConfig.pieRadiusRatio;
    }

    private double total() {
        double total = 0;
        for (IPieInfo info : mConfig.datas) {
            total += info.getValue();
        }
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double total = total();
        float radius = radius(), angle = mConfig.startAngle;
        mOval.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        mPaint.setStyle(mConfig.strokeMode ? Paint.Style.STROKE : Paint.Style.FILL);
        for (IPieInfo info : mConfig.datas) {
            float sweep = (float) (info.getValue() / total * 360);
            mPaint.setColor(info.getColor());
            // A selected slice is marked only by a 1.3 times wider stroke, which has no effect on
            // a filled pie. The library floats the selected slice outward instead.
            mPaint.setStrokeWidth(info == mSelected ? mConfig.strokeWidth * 1.3f : mConfig.strokeWidth);
            canvas.drawArc(mOval, angle + mConfig.splitAngle / 2, Math.max(0, sweep - mConfig.splitAngle), !mConfig.strokeMode, mPaint);
            angle += sweep;
        }
    }

    /** The slice under the point, or null. */
    private IPieInfo pieAt(float x, float y) {
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        if (Math.hypot(dx, dy) > radius() + (mConfig.strokeMode ? mConfig.strokeWidth / 2f : 0)) {
            return null;
        }
        double angle = ((Math.toDegrees(Math.atan2(dy, dx)) - mConfig.startAngle) % 360 + 360) % 360;
        double total = total();
        for (IPieInfo info : mConfig.datas) {
            angle -= info.getValue() / total * 360;
            if (angle < 0) {
                return info;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mConfig.canTouch) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            IPieInfo hit = pieAt(event.getX(), event.getY());
            IPieInfo previous = mSelected;
            mSelected = hit != previous ? hit : null;
            if (previous != null && mConfig.selectListener != null) {
                mConfig.selectListener.onSelectPie(previous, false);
            }
            if (mSelected != null && mConfig.selectListener != null) {
                mConfig.selectListener.onSelectPie(mSelected, true);
            }
            invalidate();
            performClick();
        }
        return true;
    }
}
