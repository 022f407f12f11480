/*
 * Screen-level UI services that callers can use without knowing whether an activity or a fragment
 * implements them: loading and offline indicators, a connectivity check, popup dialogs,
 * notification messages, exiting, and starting an image crop. AbstractFragment implements each
 * method by passing the call to its host activity.
 */
package za.co.jalvenex.photoaday.core.view.activity;

import android.app.Activity;
import android.net.Uri;
import android.text.Spanned;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Abstract Activity Contract.
 */

public interface AbstractActivityContract {
    void showLoader();

    void hideLoader();

    void showNoConnection();

    void hideNoConnection();

    boolean isConnected();


    /**
     * Returns the backing activity; in AbstractFragment this is getActivity and may be null while
     * the fragment is detached.
     */
    Activity getInstance();

    void showPopupMessage(String title, String message);

    void showPopupMessage(String title, String message, String btnText, MaterialDialog.SingleButtonCallback singleCallback);

    /**
     * Two-button popup variant, with separate text and callbacks for the confirm and cancel
     * buttons.
     */
    void showPopupMessage(String title, String message, String okBtnText, MaterialDialog.SingleButtonCallback okCallback, String cancelBtnText, MaterialDialog.SingleButtonCallback cancelCallback);

    void showPopupMessage(String title, Spanned message, String btnText, MaterialDialog.SingleButtonCallback singleCallback);

    void showNotificationBarMessage(String message);

    void showNotificationMessage(String message);

    void showNotificationBarMessage(String message, String btnText, View.OnClickListener onClickListener);

    void exitApplication();

    void startCropActivity(Uri uri);
}
