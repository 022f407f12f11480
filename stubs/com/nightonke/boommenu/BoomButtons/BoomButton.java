// Stand-in for boommenu's BoomButton (not served): a button of the opened menu, an image on a coloured
// round or rounded-square background.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class BoomButton extends FrameLayout {

    protected BoomButton(Context context, BoomButtonBuilder<?> builder) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.normalColor);
        if (builder.isRound) {
            background.setShape(GradientDrawable.OVAL);
        } else {
            background.setCornerRadius(builder.buttonCornerRadius);
        }
        setBackground(background);
        ImageView image = new ImageView(context);
        if (builder.normalImageRes != 0) {
            image.setImageResource(builder.normalImageRes);
        }
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
