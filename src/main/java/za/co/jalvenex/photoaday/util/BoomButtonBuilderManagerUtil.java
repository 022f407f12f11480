package za.co.jalvenex.photoaday.util;

import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.nightonke.boommenu.BoomButtons.SimpleCircleButton;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;

/**
 * Builds the buttons of the photo screen's boom menu. They come in the order of its choices:
 * pick from the gallery, then take with the camera.
 */
public class BoomButtonBuilderManagerUtil {

    private static final int[] IMAGES = {android.R.drawable.ic_menu_gallery, android.R.drawable.ic_menu_camera};

    private static int imageIndex = 0;

    /** A square button with rounded corners showing the next image. */
    public static SimpleCircleButton.Builder getSquareSimpleCircleButtonBuilder() {
        int cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                PhotoADayApplication.getAppContext().getResources().getDisplayMetrics());
        return new SimpleCircleButton.Builder()
                .isRound(false)
                .buttonCornerRadius(cornerRadius)
                .shadowCornerRadius(cornerRadius)
                .normalColor(ContextCompat.getColor(PhotoADayApplication.getAppContext(), R.color.clrAccent))
                .normalImageRes(IMAGES[imageIndex++ % IMAGES.length]);
    }
}
