// Stand-in for boommenu's SimpleCircleButton (not served): a button showing one image.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;

public class SimpleCircleButton extends BoomButton {

    private SimpleCircleButton(Context context, Builder builder) {
        super(context, builder);
    }

    public static class Builder extends BoomButtonBuilder<Builder> {
        @Override
        public BoomButton build(Context context) {
            return new SimpleCircleButton(context, this);
        }
    }
}
