// Stand-in for geometricprogressview's GeometricProgressView (not served): a loading indicator drawn as a ring of
// dots (not animated).
package net.bohush.geometricprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class GeometricProgressView extends View {

    private static final int DOTS = 6;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GeometricProgressView(Context context) {
        this(context, null);
    }

    public GeometricProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A fixed grey. The library takes its colour from the view's attributes.
        mPaint.setColor(0xFF757575);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            mPaint.setAlpha(90 + 165 * i / DOTS);
            canvas.drawCircle(getWidth() / 2f + (float) Math.cos(angle) * radius * 0.7f,
                    getHeight() / 2f + (float) Math.sin(angle) * radius * 0.7f, radius * 0.2f, mPaint);
        }
    }
}
