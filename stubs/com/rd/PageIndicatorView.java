// Stand-in for pageindicatorview's PageIndicatorView (not served): a row of count dots with the selected one
// highlighted.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mSelection;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        mCount = count;
        invalidate();
    }

    public int getCount() {
        return mCount;
    }

    public void setSelection(int selection) {
        mSelection = selection;
        invalidate();
    }

    public int getSelection() {
        return mSelection;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float start = getWidth() / 2f - (mCount - 1) * 2 * radius;
        for (int i = 0; i < mCount; i++) {
            // The colours are fixed at white and half-transparent white. The library reads its
            // selected and unselected colours from attributes.
            mPaint.setColor(i == mSelection ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(start + i * 4 * radius, getHeight() / 2f, radius, mPaint);
        }
    }
}
