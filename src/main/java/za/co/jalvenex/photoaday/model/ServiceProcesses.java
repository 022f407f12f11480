/*
 * Int codes for each backend step the app runs, such as sign-in, likes, photo upload and removal.
 * Each constant is a distinct value from 1 to 21, so a code can be matched against them in a
 * switch, and a new step needs an unused number.
 */
package za.co.jalvenex.photoaday.model;

/**
 * Class to represent all the Service Processes in the app.
 */
public class ServiceProcesses {

    //region Fields

    // Service Processes
    public static final int SIGN_IN_WITH_EMAIL = 1;
    public static final int UPDATE_USER_PROFILE = 2;
    public static final int ADD_USER_TO_DATABASE = 3;
    public static final int SEND_AUTHENTICATION_EMAIL = 4;
    /**
     * Adding and removing a like each take three steps: the like record, the photo and the user.
     */
    public static final int ADD_LIKE_TO_DATABASE = 5;
    public static final int UPDATE_PHOTO_WITH_LIKE = 6;
    public static final int UPDATE_USER_WITH_LIKE = 7;
    public static final int REMOVE_LIKE_FROM_DATABASE = 8;
    public static final int REMOVE_LIKE_FROM_PHOTO = 9;
    public static final int REMOVE_LIKE_FROM_USER = 10;
    public static final int ADD_PHOTO = 11;
    public static final int UPDATE_PHOTO = 12;
    public static final int UPDATE_USER_WITH_PHOTO = 13;
    public static final int ADD_PHOTO_LOCATION = 14;
    public static final int UPLOAD_PHOTO = 15;
    public static final int REGISTER_NEW_USER = 16;
    public static final int UPLOAD_FACEBOOK = 17;
    public static final int UPLOAD_INSTAGRAM = 18;
    public static final int REMOVE_PHOTO_FROM_USER = 19;
    public static final int REMOVE_PHOTO_FROM_DATABASE = 20;
    public static final int REMOVE_LOCATION_FROM_DATABASE = 21;

    //endregion
}
