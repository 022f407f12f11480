package za.co.jalvenex.photoaday.app.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This class is used as a helper class for the methods
 * that are required to generate images to be saved to a file
 * for local storage purposes
 */
public class ImageHelper {

    public final static String TAG = ImageHelper.class.getSimpleName();

    public static final String DOWNLOAD_DIRECTORY = "Photo A Day/Saved";
    public static final String POSTED_DIRECTORY = "Photo A Day/Posted";

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.ENGLISH);

    /**
     * Create a file for saving an image or video
     */
    private static File getOutputMediaFile(int type, String directory){
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), directory);
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                Log.d(TAG, "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = dateFormat.format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE){
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_"+ FirebaseAuth.getInstance().getCurrentUser().getUid() + "_" + timeStamp + ".jpg");
        } else if(type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "VID_"+ FirebaseAuth.getInstance().getCurrentUser().getUid() + "_" + timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }

    public static String downloadImageAndGetPath( Bitmap bitmap, Context context ) {
        return saveImageAndGetPath( bitmap, context, DOWNLOAD_DIRECTORY );
    }

    public static String postImageAndGetPath( Bitmap bitmap, Context context ) {
        return saveImageAndGetPath( bitmap, context, POSTED_DIRECTORY );
    }

    public static String saveImageAndGetPath( Bitmap bitmap, Context context, String directory ) {
        if ( bitmap != null ) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES),directory);

            if (!file.exists()) {
                file.mkdirs();
            }

            try {

                File outputFile = getOutputMediaFile(MEDIA_TYPE_IMAGE, directory);
                if (outputFile == null) {
                    return "";
                }
                outputFile.createNewFile();

                //write the bytes in file
                try (FileOutputStream fo = new FileOutputStream(outputFile)) {
                    fo.write( bytes.toByteArray());

                    MediaScannerConnection.scanFile(context, new String[]{outputFile.getPath()},
                            new String[]{"image/jpeg"}, null);
                }
                return outputFile.getAbsolutePath();

            } catch ( IOException e ) {
                e.printStackTrace();
            }
        }

        return "";
    }

    public static void savePostedImage( Bitmap bitmap, Context context ) {
        if ( bitmap != null ) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES),POSTED_DIRECTORY);

            if (!file.exists()) {
                file.mkdirs();
            }

            try {

                File outputFile = getOutputMediaFile(MEDIA_TYPE_IMAGE, POSTED_DIRECTORY);
                if (outputFile != null) {
                    outputFile.createNewFile();

                    //write the bytes in file
                    try (FileOutputStream fo = new FileOutputStream(outputFile)) {
                        fo.write(bytes.toByteArray());

                        MediaScannerConnection.scanFile(context, new String[]{outputFile.getPath()},
                                new String[]{"image/jpeg"}, null);
                    }
                }

            } catch ( IOException e ) {
                e.printStackTrace();
            }
        }
    }

    public static void saveStandardImage( Bitmap bitmap, Context context ) {
        if ( bitmap != null ) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), DOWNLOAD_DIRECTORY);

            if (!file.exists()) {
                file.mkdirs();
            }

            try {

                File outputFile = getOutputMediaFile(MEDIA_TYPE_IMAGE, DOWNLOAD_DIRECTORY);
                if ( outputFile != null) {
                    outputFile.createNewFile();

                    //write the bytes in file
                    try (FileOutputStream fo = new FileOutputStream(outputFile)) {
                        fo.write(bytes.toByteArray());

                        MediaScannerConnection.scanFile(context, new String[]{outputFile.getPath()},
                                new String[]{"image/jpeg"}, null);
                    }
                }

            } catch ( IOException e ) {
                e.printStackTrace();
            }
        }
    }

    public static Uri getOutputMediaFileUri(int type, String directory){
        File mediaFile = getOutputMediaFile(type, directory);
        return mediaFile == null ? null : Uri.fromFile( mediaFile );
    }

    /**
     * Create a file for saving an image
     */
    private static File getOutputMediaFile(String directory){
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), directory);
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                return null;
            }
        }

        // Create a media file name
        String timeStamp = dateFormat.format(new Date());
        File mediaFile;

        mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                "IMG_"+ timeStamp + ".jpg");

        return mediaFile;
    }
}
