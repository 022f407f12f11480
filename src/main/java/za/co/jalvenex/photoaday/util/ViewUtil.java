package za.co.jalvenex.photoaday.util;

import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;

public class ViewUtil {

    /** Tints the image with the colour resource. */
    public static void setColourFilter(ImageView imageView, @ColorRes int colour) {
        imageView.setColorFilter(ContextCompat.getColor(PhotoADayApplication.getAppContext(), colour), PorterDuff.Mode.SRC_IN);
    }

    /** Tints the drawable with the colour resource. */
    public static void setColourFilter(Drawable drawable, @ColorRes int colour) {
        if (drawable != null) {
            drawable.setColorFilter(ContextCompat.getColor(PhotoADayApplication.getAppContext(), colour), PorterDuff.Mode.SRC_IN);
        }
    }

    /** The typeface of a font under the assets, such as fonts/Roboto-Regular.ttf; null if it can't be loaded. */
    public static Typeface getFontTypeFace(String fontPath) {
        return TypefaceUtils.load(PhotoADayApplication.getAppContext().getAssets(), fontPath);
    }

    /** The top left corner of the view on the screen. */
    public static Point getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Point(location[0], location[1]);
    }

    /** Whether the list shows its first item at the top, so it can't scroll up any further. */
    public static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        return !recyclerView.canScrollVertically(-1);
    }
}
