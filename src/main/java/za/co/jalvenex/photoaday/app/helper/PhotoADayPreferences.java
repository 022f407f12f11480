/*
 * Persists app settings and model objects on the device. The registration token, badge count and
 * notifications flag go into one private SharedPreferences file through typed get and set helpers.
 * User and Filter objects are serialized with Gson to JSON files in internal storage named after
 * the lowercased class name, such as user.json and filter.json. Reads fall back to a default
 * (null, 0, false or a null object) when the context is null, the value is absent or parsing
 * fails, and errors are logged rather than thrown.
 */
package za.co.jalvenex.photoaday.app.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import za.co.jalvenex.photoaday.model.Filter;
import za.co.jalvenex.photoaday.model.User;

public class PhotoADayPreferences {
    public static final String TAG = PhotoADayPreferences.class.getSimpleName();
    /**
     * Name of the SharedPreferences file; changing it leaves values stored under the old name
     * unread.
     */
    private static final String PREFERENCES = "VER_1_PHOTO_A_DAY_PREFS";
    private static final String KEY_REG_TOKEN = "KEY_REG_TOKEN";
    private static final String KEY_BADGE_COUNT = "KEY_BADGE_COUNT";
    private static final String KEY_NOTIFICATIONS_ALLOWED = "KEY_NOTIFICATIONS_ALLOWED";

    private static SharedPreferences getSharedPreferences( Context context ) {
        return context.getSharedPreferences( PREFERENCES, Context.MODE_PRIVATE );
    }

    public static String getRegistrationToken( Context context ) {
        return PhotoADayPreferences.getStringPreference( context, KEY_REG_TOKEN );
    }

    public static void setRegistrationToken( Context context, String token ) {
        PhotoADayPreferences.setStringPreference( context, KEY_REG_TOKEN, token );
    }

    public static int getBadgeCount( Context context ) {
        return PhotoADayPreferences.getIntegerPreference( context, KEY_BADGE_COUNT );
    }

    public static void setBadgeCount( Context context, int badgeCount ) {
        PhotoADayPreferences.setIntegerPreference( context, KEY_BADGE_COUNT, badgeCount );
    }

    /**
     * Returns false when the flag was never stored or the context is null.
     */
    public static Boolean getNotificationsAllowed( Context context ) {
        return PhotoADayPreferences.getBooleanPreference( context, KEY_NOTIFICATIONS_ALLOWED );
    }

    /**
     * notificationsAllowed must be non-null: it is unboxed to a primitive when passed on, and null
     * would throw NullPointerException.
     */
    public static void setNotificationsAllowed( Context context, Boolean notificationsAllowed ) {
        PhotoADayPreferences.setBooleanPreference( context, KEY_NOTIFICATIONS_ALLOWED, notificationsAllowed );
    }

    public static void saveUser( Context context, User user ) {
        // Writes user.json, the same name getUser reads, since both derive it from the class name.
        String filename = User.class.getSimpleName().toLowerCase() + ".json";
        PhotoADayPreferences.writeObjectToFile( context, user, filename );
    }

    public static User getUser( Context context ) {
        String filename = User.class.getSimpleName().toLowerCase();
        return (User) PhotoADayPreferences.readObjectFromFile( context, User.class, filename + ".json" );
    }

    public static Filter getFilter( Context context ) {
        String filename = Filter.class.getSimpleName().toLowerCase();
        return (Filter) PhotoADayPreferences.readObjectFromFile( context, Filter.class, filename + ".json" );
    }

    public static void setFilter( Context context, Filter filter ) {
        String filename = Filter.class.getSimpleName().toLowerCase();
        PhotoADayPreferences.writeObjectToFile( context, filter, filename + ".json" );
    }

    /**
     * Resets the badge to 0 and removes the token, because storing null under a key removes it. It
     * also overwrites filter.json with the JSON text null, which getFilter reads back as a null
     * Filter.
     */
    public static void clearAppData( Context context ) {
        PhotoADayPreferences.setBadgeCount( context, 0 );
        PhotoADayPreferences.setRegistrationToken( context, null );
        PhotoADayPreferences.setFilter( context, null );
    }


    //region helper methods
    private static String getStringPreference( Context context, String key ) {
        // A missing key and a null context both yield null.
        String defaultValue = null;
        String value = defaultValue;
        if ( context == null ) {
            return defaultValue;
        }

        SharedPreferences prefs = PhotoADayPreferences.getSharedPreferences( context );
        value = prefs.getString( key, defaultValue );
        return value;
    }

    private static void setStringPreference( Context context, String key, String value ) {
        if ( context == null ) {
            return;
        }

        SharedPreferences prefs = PhotoADayPreferences.getSharedPreferences( context );
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString( key, value );
        // commit writes synchronously and returns whether it succeeded; a failure is only logged,
        // so callers cannot detect it.
        boolean success = editor.commit();
        if ( ! success ) {
            Log.e( TAG, "FAILED to store preference!" );
        }
    }

    private static int getIntegerPreference( Context context, String key ) {
        // A missing key and a null context both give 0, so an unset badge count reads as 0.
        int defaultValue = 0;
        int value = defaultValue;
        if ( context == null ) {
            return defaultValue;
        }

        SharedPreferences prefs = PhotoADayPreferences.getSharedPreferences( context );
        value = prefs.getInt( key, defaultValue );
        return value;
    }

    private static void setIntegerPreference( Context context, String key, int value ) {
        if ( context == null ) {
            return;
        }

        SharedPreferences prefs = PhotoADayPreferences.getSharedPreferences( context );
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt( key, value );
        boolean success = editor.commit();
        if ( ! success ) {
            Log.e( TAG, "FAILED to store preference!" );
        }
    }

    private static boolean getBooleanPreference( Context context, String key ) {
        boolean defaultValue = false;
        boolean value = defaultValue;
        if ( context == null ) {
            return defaultValue;
        }

        SharedPreferences prefs = PhotoADayPreferences.getSharedPreferences( context );
        value = prefs.getBoolean( key, defaultValue );
        return value;
    }

    private static void setBooleanPreference( Context context, String key, boolean value ) {
        if ( context == null ) {
            return;
        }

        SharedPreferences prefs = PhotoADayPreferences.getSharedPreferences( context );
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean( key, value );
        boolean success = editor.commit();
        if ( ! success ) {
            Log.e( TAG, "FAILED to store preference!" );
        }
    }

    /**
     * context must be non-null here. MODE_PRIVATE replaces any existing content of the file. Write
     * errors are logged and sent to Crashlytics, never rethrown.
     */
    private static void writeToFile( Context context, String data, String fileName ) {
        try ( OutputStreamWriter outputStreamWriter =
                    new OutputStreamWriter( context.openFileOutput( fileName, Context.MODE_PRIVATE) ) ) {
            outputStreamWriter.write( data );
        }
        catch (IOException e) {
            Log.e( TAG, "File write failed: " + e.toString() );
            Crashlytics.log( e.getMessage() );
        }
    }

    /**
     * Returns the file's lines joined with no separator. It returns the empty string when the
     * context is null, the file does not exist or reading fails. Gson's default output is
     * single-line, so dropping line breaks leaves stored JSON intact.
     */
    private static String readFromFile( Context context, String fileName ) {
        String ret = "";

        if ( context == null ) {
            return ret;
        }

        try ( InputStream inputStream = context.openFileInput( fileName ) ) {

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader( inputStream );
                BufferedReader bufferedReader = new BufferedReader( inputStreamReader );
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ( (receiveString = bufferedReader.readLine() ) != null ) {
                    stringBuilder.append( receiveString );
                }

                ret = stringBuilder.toString();
            }
        }
        catch (FileNotFoundException e) {
            Log.e( TAG, "File not found: " + e.toString() );
            Crashlytics.log( e.getMessage() );
        } catch (IOException e) {
            Log.e( TAG, "Can not read file: " + e.toString() );
            Crashlytics.log( e.getMessage() );
        }
        catch ( Exception e ) {
            Log.e( TAG, "Error reading file: " + e.toString() );
            Crashlytics.log( e.getMessage() );
        }

        return ret;
    }

    /**
     * A null data object serializes to the text null.
     */
    public static void writeObjectToFile( Context context, Object data, String fileName ) {
        Gson gson = new Gson();
        String jsonResp = gson.toJson( data );
        writeToFile( context, jsonResp, fileName );
    }

    /**
     * An empty read skips parsing and returns null; malformed JSON is reported to Crashlytics and
     * also yields null. Callers cast the result to classType themselves.
     */
    public static Object readObjectFromFile( Context context, Class classType, String fileName ) {
        Object objectData = null;
        String jsonResp = readFromFile( context, fileName );
        if ( jsonResp != null && jsonResp.length() > 0 ) {
            try {
                Gson gson = new Gson();
                objectData = gson.fromJson( jsonResp, classType );
            } catch ( Exception e ) {
                Crashlytics.logException( e );
            }
        }

        return objectData;
    }

    //endregion
}
