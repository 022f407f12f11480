// Stand-in for android-image-cropper's CropImageView (not served): only its option enums are used.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
