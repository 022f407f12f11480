// Stand-in for android-image-cropper's crop screen (not served): shows the picked image; "Crop" (tag "crop")
// cuts the largest centred square (aspect fixed 1:1; without it, the whole image), scales it up to the minimum
// size, writes a JPEG to the cache folder and returns its file Uri (errors: result code 204 with the exception).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button crop = new Button(this);
        crop.setTag("crop");
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        layout.addView(crop);
        setContentView(layout);
        try (InputStream in = getContentResolver().openInputStream((Uri) getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE))) {
            mBitmap = BitmapFactory.decodeStream(in);
            image.setImageBitmap(mBitmap);
        } catch (IOException | RuntimeException e) {
            finishWithError(e);
        }
    }

    private void crop() {
        try {
            if (mBitmap == null) {
                throw new IOException("The image could not be decoded");
            }
            int width = mBitmap.getWidth(), height = mBitmap.getHeight();
            if (getIntent().getBooleanExtra(CropImage.EXTRA_FIX_ASPECT, false)) {
                width = height = Math.min(width, height);
            }
            Bitmap cropped = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - width) / 2, (mBitmap.getHeight() - height) / 2, width, height);
            // The library keeps the crop window from shrinking below the minimum size, whereas
            // this code scales the cut up. For example, a 300x200 image with fixed aspect gives
            // 200x200, and a minimum of 400x300 gives a scale of max(2, 1.5) = 2, so the result is
            // 400x400.
            float scale = Math.max(1f, Math.max(getIntent().getIntExtra(CropImage.EXTRA_MIN_WIDTH, 0) / (float) width,
                    getIntent().getIntExtra(CropImage.EXTRA_MIN_HEIGHT, 0) / (float) height));
            if (scale > 1f) {
                cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * scale), Math.round(height * scale), true);
            }
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(file)));
            finish();
        } catch (IOException | RuntimeException e) {
            finishWithError(e);
        }
    }

    private void finishWithError(Exception e) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        finish();
    }
}
