package za.co.jalvenex.photoaday.host;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * The host's MediaStore: Robolectric answers getBitmap with a blank bitmap whatever the Uri holds, so this device
 * decodes the bytes that the Uri holds, as the framework does (robolectric.properties registers it).
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaStoreImagesMedia {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream input = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(input);
        }
    }
}
