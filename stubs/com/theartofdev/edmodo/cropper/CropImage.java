// Stand-in for android-image-cropper's CropImage (not served): activity(uri)...start(activity) opens
// CropImageActivity for result CROP_IMAGE_ACTIVITY_REQUEST_CODE; getActivityResult reads its result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_MIN_WIDTH = "CROP_IMAGE_EXTRA_MIN_WIDTH";
    static final String EXTRA_MIN_HEIGHT = "CROP_IMAGE_EXTRA_MIN_HEIGHT";
    static final String EXTRA_FIX_ASPECT = "CROP_IMAGE_EXTRA_FIX_ASPECT";
    static final String EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT_URI";
    static final String EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * Only the cropped Uri and the error are carried. The library's result also holds details such
     * as the original Uri and the crop rectangle.
     */
    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult((Uri) data.getParcelableExtra(EXTRA_RESULT_URI),
                (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public static final class ActivityBuilder {

        private final Intent mIntent = new Intent();

        private ActivityBuilder(Uri source) {
            mIntent.putExtra(EXTRA_SOURCE, source);
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this; // the stand-in's crop screen draws no guidelines
        }

        public ActivityBuilder setMinCropResultSize(int minCropResultWidth, int minCropResultHeight) {
            mIntent.putExtra(EXTRA_MIN_WIDTH, minCropResultWidth).putExtra(EXTRA_MIN_HEIGHT, minCropResultHeight);
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            mIntent.putExtra(EXTRA_FIX_ASPECT, fixAspectRatio);
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(new Intent(mIntent).setClass(activity, CropImageActivity.class),
                    CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {

        private final Uri mUri;
        private final Exception mError;

        ActivityResult(Uri uri, Exception error) {
            mUri = uri;
            mError = error;
        }

        public Uri getUri() {
            return mUri;
        }

        public Exception getError() {
            return mError;
        }
    }
}
