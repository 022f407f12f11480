/*
 * Sends app usage events to two analytics back ends, Firebase Analytics and Crashlytics Answers,
 * and sets the user identity attached to Crashlytics reports. Public methods build event names and
 * values from string resources read through the application context, then call private senders.
 * logCustomEvent sends one event to both back ends at once. Sign-up, login, invite, search and
 * share also log a typed Answers event next to the custom one, while the failure variants report
 * only to Answers. The lazily created Firebase instance is the only shared state.
 */
package za.co.jalvenex.photoaday.app.helper;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.InviteEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.SearchEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.model.User;

public class AnaylticsHelper {

    /**
     * Cached Firebase instance; null until getFirebaseAnalytics first runs.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Creates the instance from the application context on the first call and returns the same one
     * afterwards, so the application context must be available before any Firebase event is
     * logged.
     */
    private static FirebaseAnalytics getFirebaseAnalytics() {
        if ( mFirebaseAnalytics == null ) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance( PhotoADayApplication.getAppContext() );
        }

        return mFirebaseAnalytics;
    }

    public static void logScreenEvent(@NonNull String screenName ) {
        // Null or empty names are dropped without logging anything. The screen name serves as both
        // item id and Answers content name, so a non-empty screen view always reaches both back
        // ends.
        if ( ! TextUtils.isEmpty( screenName ) ) {
            logSelectEvent( PhotoADayApplication.getAppContext().getString( R.string.str_fb_screen_label),
                    screenName, screenName );
        }
    }

    /**
     * Firebase always receives a select-content event; Answers gets a content-view event only when
     * crashContentName is non-null, so passing null limits the event to Firebase.
     */
    public static void logSelectEvent(@NonNull String contentType, @NonNull String itemId,
                                      @Nullable String crashContentName ) {
        logFirebaseSelectEvent( contentType, itemId );

        if ( crashContentName != null ) {
            logCrashlyticsContentViewEvent( contentType, itemId, crashContentName );
        }
    }

    /**
     * Sends one event to both back ends: to Firebase under eventName with item id and content type
     * in the bundle, and to Answers as a custom event named eventName with a single attribute
     * keyed by contentType.
     */
    private static void logCustomEvent(@NonNull String eventName, @NonNull String contentType, @NonNull String itemId ) {
        logFirebaseEvent( eventName, contentType, itemId );
        logCrashlyticsEvent( eventName, contentType, itemId );
    }

    private static void logCrashlyticsContentViewEvent(@NonNull String contentName, @NonNull String contentType, String contentId ) {
        Answers.getInstance().logContentView( new ContentViewEvent()
                .putContentName( contentName )
                .putContentType( contentType )
                .putContentId( contentId ) );
    }

    /**
     * Uses Firebase's predefined select-content event, so the item id and content type land in its
     * standard parameters.
     */
    private static void logFirebaseSelectEvent(@NonNull String contentType, @NonNull String itemId ) {
        if ( getFirebaseAnalytics() != null ) {
            Bundle bundle = new Bundle();
            bundle.putString( FirebaseAnalytics.Param.ITEM_ID, itemId );
            bundle.putString( FirebaseAnalytics.Param.CONTENT_TYPE, contentType );
            getFirebaseAnalytics().logEvent( FirebaseAnalytics.Event.SELECT_CONTENT, bundle );
        }
    }

    /**
     * The content type becomes the attribute key and the item id its value; for logSearchEvent
     * that is the search label resource as key and the query as value.
     */
    private static void logCrashlyticsEvent(@NonNull String eventName, @NonNull String contentType, @NonNull String itemId ) {
        Answers.getInstance().logCustom( new CustomEvent( eventName )
                .putCustomAttribute( contentType, itemId ) );
    }

    private static void logFirebaseEvent(@NonNull String eventName, @NonNull String contentType, @NonNull String itemId ) {
        if ( getFirebaseAnalytics() != null ) {
            Bundle bundle = new Bundle();
            bundle.putString( FirebaseAnalytics.Param.ITEM_ID, itemId );
            bundle.putString( FirebaseAnalytics.Param.CONTENT_TYPE, contentType );
            getFirebaseAnalytics().logEvent( eventName, bundle );
        }
    }

    /**
     * Firebase gets its standard sign-up event name; Answers gets both the custom event and a
     * typed sign-up event marked successful with the email method.
     */
    public static void logSignupSuccessEvent() {
        String signupString = FirebaseAnalytics.Event.SIGN_UP;
        logCustomEvent( signupString,
                PhotoADayApplication.getAppContext().getString( R.string.str_fb_event_register),
                PhotoADayApplication.getAppContext().getString( R.string.str_fb_value_user));

        Answers.getInstance().logSignUp( new SignUpEvent()
                .putMethod( PhotoADayApplication.getAppContext().getString( R.string.str_crash_method_email))
                .putSuccess( true ) );
    }

    /**
     * Reports only to Answers, with success set to false; no Firebase event is sent for a failed
     * sign-up.
     */
    public static void logSignupFailureEvent() {
        Answers.getInstance().logSignUp( new SignUpEvent()
                .putMethod( PhotoADayApplication.getAppContext().getString( R.string.str_crash_method_email))
                .putSuccess( false ) );

    }

    public static void logLoginSuccessEvent() {
        String loginString = FirebaseAnalytics.Event.LOGIN;
        logCustomEvent( loginString,
                PhotoADayApplication.getAppContext().getString( R.string.str_fb_event_login),
                PhotoADayApplication.getAppContext().getString( R.string.str_fb_value_user));

        Answers.getInstance().logLogin( new LoginEvent()
                .putMethod( PhotoADayApplication.getAppContext().getString( R.string.str_crash_method_email))
                .putSuccess( true ) );
    }

    /**
     * user must be non-null. Its fields are copied into Crashlytics so later crash reports carry
     * this identity.
     */
    public static void logUser( User user ) {
        Crashlytics.setUserIdentifier( user.userId );
        Crashlytics.setUserEmail( user.email );
        String name = user.fullname;
        // Falls back to the username when the full name is null or empty.
        if ( TextUtils.isEmpty( name ) ) {
            name = user.username;
        }
        Crashlytics.setUserName( name );
    }

    /**
     * Like logSignupFailureEvent: Answers only, success false.
     */
    public static void logLoginFailureEvent() {
        Answers.getInstance().logLogin( new LoginEvent()
                .putMethod( PhotoADayApplication.getAppContext().getString( R.string.str_crash_method_email))
                .putSuccess( false ) );
    }

    /**
     * The invite resource string is used both as the event name and as the content type, so the
     * Answers attribute key equals the event name.
     */
    public static void logInviteEvent() {
        String inviteString = PhotoADayApplication.getAppContext().getString( R.string.str_fb_event_invite );
        logCustomEvent( inviteString,
                PhotoADayApplication.getAppContext().getString( R.string.str_fb_event_invite ),
                PhotoADayApplication.getAppContext().getString( R.string.str_fb_value_user ) );

        Answers.getInstance().logInvite( new InviteEvent()
                .putMethod( PhotoADayApplication.getAppContext().getString( R.string.str_crash_method_email)) );
    }

    /**
     * The query goes to Firebase as the item id and to Answers both as the custom attribute value
     * and inside the typed search event.
     */
    public static void logSearchEvent( String query ) {
        String searchString = FirebaseAnalytics.Event.SEARCH;
        logCustomEvent( searchString,
                PhotoADayApplication.getAppContext().getString( R.string.str_fb_event_search ),
                query );

        Answers.getInstance().logSearch( new SearchEvent()
                .putQuery( query ) );
    }

    /**
     * Firebase and the custom Answers event receive only the id; method and name appear only in
     * the typed share event, whose content type is the photo resource string.
     */
    public static void logShareEvent( String method, String name, String id ) {
        String shareString = FirebaseAnalytics.Event.SHARE;
        logCustomEvent( shareString,
                PhotoADayApplication.getAppContext().getString( R.string.str_fb_event_share ),
                id );

        Answers.getInstance().logShare( new ShareEvent()
                .putMethod( method )
                .putContentName( name )
                .putContentType( PhotoADayApplication.getAppContext().getString( R.string.str_fb_value_photo ) )
                .putContentId( id ));
    }
}
