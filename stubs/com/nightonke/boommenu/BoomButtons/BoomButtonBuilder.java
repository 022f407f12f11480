// Stand-in for boommenu's BoomButtonBuilder (not served): the look of one button of the menu.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;

public abstract class BoomButtonBuilder<T extends BoomButtonBuilder<T>> {

    int normalImageRes;
    int normalColor = 0xFF2196F3;
    boolean isRound = true;
    int buttonCornerRadius;

    public abstract BoomButton build(Context context);

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T normalImageRes(int normalImageRes) {
        this.normalImageRes = normalImageRes;
        return self();
    }

    public T normalColor(int normalColor) {
        this.normalColor = normalColor;
        return self();
    }

    public T isRound(boolean isRound) {
        this.isRound = isRound;
        return self();
    }

    public T buttonCornerRadius(int buttonCornerRadius) {
        this.buttonCornerRadius = buttonCornerRadius;
        return self();
    }

    public T shadowCornerRadius(int shadowCornerRadius) {
        return self(); // the stand-in draws no shadow
    }
}
