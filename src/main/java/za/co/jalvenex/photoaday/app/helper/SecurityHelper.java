/*
 * Computes MD5 digests of text as lowercase hexadecimal strings in two ways: with Guava's Hasher
 * over UTF-16 bytes, and with MessageDigest over the platform default encoding. Because the two
 * encode the input differently, they return different digests for the same text.
 */
package za.co.jalvenex.photoaday.app.helper;

import android.os.Build;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.common.hash.HashCode;
import com.google.common.hash.Hasher;
import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityHelper {

    private static String TAG = SecurityHelper.class.getSimpleName();

    /**
     * Returns the MD5 hash of the UTF-16 form of the given text,
     * or null below KitKat.
     */
    public static String generateMd5WithHasher( String passwordToHash ) {
        @SuppressWarnings("deprecation")
        Hasher hasher = Hashing.md5().newHasher();
        // The UTF-16 path runs only on KitKat and later, where StandardCharsets is available.
        // Java's UTF-16 encoder writes a byte-order mark before the big-endian characters, so that
        // mark is part of the hashed bytes.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
            HashCode hashCode = hasher.putString( passwordToHash, StandardCharsets.UTF_16 ).hash();
            if (hashCode == null) return null;
            return hashCode.toString();
        } else
            return null;
    }

    public static String generateMd5WithHex(String passwordToHash) {
        Log.d( TAG, "Login Success" );
        String generatedPassword = "";
        try {
            MessageDigest md = MessageDigest.getInstance( "MD5" );
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            md.update( passwordToHash.getBytes() );
            byte[] bytes = md.digest();
            StringBuilder sb = new StringBuilder();
            for ( byte aByte : bytes ) {
                // Masking with 0xff treats the byte as unsigned, so -1 becomes ff rather than
                // ffffffff. The loop pads one-digit values, turning 0x0a from a into 0a, giving 32
                // characters for the 16-byte digest.
                String hex = Integer.toHexString(0xff & aByte);
                while ( hex.length() < 2 ) {
                    hex = "0" + hex;
                }

                sb.append( hex );
            }

            generatedPassword = sb.toString();
        }
        catch ( NoSuchAlgorithmException e ) {
            e.printStackTrace();
            Crashlytics.log(e.getMessage());
        }

        return generatedPassword;
    }
}
