// Stand-in for boommenu's BoomMenuButton (not served): a round button; a click (or boom()) lays the added builders'
// buttons over the window on a dimmed background. A click on a button calls onClicked(index, button), a click on the
// background onBackgroundClick(); either closes the menu. Test hook: getBoomButton(index) while the menu is open.
package com.nightonke.boommenu;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.BoomButtonBuilder;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.ArrayList;
import java.util.List;

public class BoomMenuButton extends FrameLayout {

    private final List<BoomButtonBuilder<?>> mBuilders = new ArrayList<>();
    private final List<BoomButton> mButtons = new ArrayList<>();
    private OnBoomListener mListener;
    private FrameLayout mOverlay;

    public BoomMenuButton(Context context) {
        this(context, null);
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xFF2196F3);
        setBackground(background);
        setOnClickListener(v -> boom());
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        // Always DOT_2_1, whatever the layout sets. Boommenu returns the piece-place type
        // configured on the button.
        return PiecePlaceEnum.DOT_2_1;
    }

    public void addBuilder(BoomButtonBuilder<?> builder) {
        mBuilders.add(builder);
    }

    public void setOnBoomListener(OnBoomListener listener) {
        mListener = listener;
    }

    public void boom() {
        if (mOverlay != null || mBuilders.isEmpty()) {
            return;
        }
        if (mListener != null) {
            mListener.onBoomWillShow();
        }
        mOverlay = new FrameLayout(getContext());
        mOverlay.setBackgroundColor(0x88000000);
        mOverlay.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBackgroundClick();
            }
            reboom();
        });
        // The buttons go into one centred row of 64dp squares and appear at once. Boommenu
        // animates them out from the button's pieces into the configured button places.
        LinearLayout row = new LinearLayout(getContext());
        int size = Math.round(64 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mBuilders.size(); i++) {
            final int index = i;
            final BoomButton button = mBuilders.get(i).build(getContext());
            button.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClicked(index, button);
                }
                reboom();
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 4, 0, size / 4, 0);
            row.addView(button, params);
            mButtons.add(button);
        }
        mOverlay.addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) getRootView()).addView(mOverlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mListener != null) {
            mListener.onBoomDidShow();
        }
    }

    public void reboom() {
        if (mOverlay == null) {
            return;
        }
        if (mListener != null) {
            mListener.onBoomWillHide();
        }
        ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
        mOverlay = null;
        mButtons.clear();
        if (mListener != null) {
            mListener.onBoomDidHide();
        }
    }

    /** The button at index while the menu is open, else null. */
    public BoomButton getBoomButton(int index) {
        return index < mButtons.size() ? mButtons.get(index) : null;
    }
}
