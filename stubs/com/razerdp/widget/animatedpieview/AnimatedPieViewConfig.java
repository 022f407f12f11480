// Stand-in for AnimatedPieView's AnimatedPieViewConfig (not served): the slices and the options the stand-in view
// draws with (start angle, split angle, radius ratio, stroke mode and width, touch and its select listener); the
// animation and label options are accepted and not drawn.
package com.razerdp.widget.animatedpieview;

import com.razerdp.widget.animatedpieview.data.IPieInfo;

import java.util.ArrayList;
import java.util.List;

public class AnimatedPieViewConfig {

    public interface OnPieSelectListener {
        void onSelectPie(IPieInfo pieInfo, boolean isFloatUp);
    }

    final List<IPieInfo> datas = new ArrayList<>();
    float startAngle = -90, splitAngle, pieRadiusRatio = 0.85f;
    boolean strokeMode = true, canTouch = true;
    int strokeWidth = 80;
    OnPieSelectListener selectListener;

    public AnimatedPieViewConfig addData(IPieInfo info) {
        datas.add(info);
        return this;
    }

    public List<IPieInfo> getDatas() {
        return datas;
    }

    public AnimatedPieViewConfig startAngle(float startAngle) {
        this.startAngle = startAngle;
        return this;
    }

    public AnimatedPieViewConfig splitAngle(float splitAngle) {
        this.splitAngle = splitAngle;
        return this;
    }

    public AnimatedPieViewConfig pieRadiusRatio(float pieRadiusRatio) {
        this.pieRadiusRatio = pieRadiusRatio;
        return this;
    }

    public AnimatedPieViewConfig strokeMode(boolean strokeMode) {
        this.strokeMode = strokeMode;
        return this;
    }

    public AnimatedPieViewConfig strokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public AnimatedPieViewConfig canTouch(boolean canTouch) {
        this.canTouch = canTouch;
        return this;
    }

    public AnimatedPieViewConfig selectListener(OnPieSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public AnimatedPieViewConfig animOnTouch(boolean animOnTouch) { return this; }

    public AnimatedPieViewConfig floatExpandAngle(float angle) { return this; }

    public AnimatedPieViewConfig floatUpDuration(long duration) { return this; }

    public AnimatedPieViewConfig floatDownDuration(long duration) { return this; }

    public AnimatedPieViewConfig floatExpandSize(float size) { return this; }

    public AnimatedPieViewConfig duration(long duration) { return this; }

    public AnimatedPieViewConfig drawText(boolean drawText) { return this; }

    public AnimatedPieViewConfig textSize(float textSize) { return this; }

    public AnimatedPieViewConfig textMargin(int textMargin) { return this; }

    public AnimatedPieViewConfig guidePointRadius(int radius) { return this; }

    public AnimatedPieViewConfig guideLineWidth(int width) { return this; }

    public AnimatedPieViewConfig guideLineMarginStart(int margin) { return this; }

    public AnimatedPieViewConfig textGravity(int gravity) { return this; }

    /**
     * The focus alpha options are ignored too, so the other slices keep full opacity while one is
     * selected.
     */
    public AnimatedPieViewConfig focusAlphaType(int type) { return this; }

    public AnimatedPieViewConfig focusAlpha(int alpha) { return this; }
}
