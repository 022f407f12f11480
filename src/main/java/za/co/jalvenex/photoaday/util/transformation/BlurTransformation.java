package za.co.jalvenex.photoaday.util.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Blurs an image, used on the small thumbnail shown while the full photo loads. The image is
 * shrunk, box blurred and stretched back, so the blur is cheap whatever the image size.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = BlurTransformation.class.getName();
    private static final int SAMPLING = 4;
    private static final int RADIUS = 3;

    public BlurTransformation(Context context) {
        super();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);

        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        boxBlur(pixels, width, height, 1, width);
        boxBlur(pixels, height, width, width, 1);
        Bitmap blurred = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (small != toTransform) {
            small.recycle();
        }
        Bitmap result = Bitmap.createScaledBitmap(blurred, toTransform.getWidth(), toTransform.getHeight(), true);
        if (result != blurred) {
            blurred.recycle();
        }
        return result;
    }

    /**
     * Averages each pixel with its neighbours within RADIUS along one direction: lines of length
     * length, step apart within a line and lineStep apart from line to line.
     */
    private static void boxBlur(int[] pixels, int length, int lines, int step, int lineStep) {
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int first = l * lineStep;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[first + i * step];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int j = Math.max(0, i - RADIUS); j <= Math.min(length - 1, i + RADIUS); j++, count++) {
                    a += line[j] >>> 24;
                    r += (line[j] >> 16) & 0xFF;
                    g += (line[j] >> 8) & 0xFF;
                    b += line[j] & 0xFF;
                }
                pixels[first + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }
}
