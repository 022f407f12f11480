/*
 * Fragment base that meets the activity contract by passing each call to its host activity, cast
 * to AbstractActivity, so a fragment uses its host's loader, dialogs and messages. Every
 * delegating method first checks that the fragment has an activity and is added. When it is
 * detached, the call is dropped without error. The host must be an AbstractActivity, or the cast
 * throws ClassCastException. Subclasses must supply onRetry.
 */
package za.co.jalvenex.photoaday.core.view.fragment;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity;
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivityContract;

/**
 * The Abstract Fragment for the app.
 */

public abstract class AbstractFragment extends Fragment implements AbstractActivityContract {

    //Callbacks
    public abstract void onRetry();

    public void showNotificationBarMessage(String message) {
        // getActivity is null before attach and after detach, so this check prevents a
        // NullPointerException on the cast call; isAdded also covers the removal window.
        if (getActivity() != null && isAdded())
            ((AbstractActivity) getActivity()).showNotificationBarMessage(message);
    }


    public void showNotificationMessage(String message) {
        if (getActivity() != null && isAdded())
            ((AbstractActivity) getActivity()).showNotificationMessage(message);
    }


    public void showPopupMessage(String title, String message) {
        if (getActivity() != null && isAdded())
            ((AbstractActivity) getActivity()).showPopupMessage(title, message);
    }

    @Override
    public void showNotificationBarMessage(String message, String btnText, View.OnClickListener onClickListener) {
        if (getActivity() != null && isAdded())
            ((AbstractActivity) getActivity()).showNotificationBarMessage(message, btnText, onClickListener);
    }

    @Override
    public void showPopupMessage(String title, String message, String okBtnText, MaterialDialog.SingleButtonCallback okCallback, String cancelBtnText, MaterialDialog.SingleButtonCallback cancelCallback) {
        if (getActivity() != null && isAdded())
            ((AbstractActivity) getActivity()).showPopupMessage(title, message, okBtnText, okCallback, cancelBtnText, cancelCallback);
    }

    @Override
    public void showPopupMessage(String title, String message, String btnText, MaterialDialog.SingleButtonCallback singleCallback) {
        if (getActivity() != null && isAdded())
            ((AbstractActivity) getActivity()).showPopupMessage(title, message, btnText, singleCallback);
    }

    @Override
    public void showPopupMessage(String title, Spanned message, String btnText, MaterialDialog.SingleButtonCallback singleCallback) {
        if (getActivity() != null && isAdded())
            ((AbstractActivity) getActivity()).showPopupMessage(title, message, btnText, singleCallback);
    }

    @Override
    public void exitApplication() {
        if (getActivity() != null && isAdded())
            ((AbstractActivity) getActivity()).exitApplication();
    }

    @Override
    public void showLoader() {
        if (getActivity() != null && isAdded())
            ((AbstractActivity) getActivity()).showLoader();
    }

    @Override
    public void hideLoader() {
        if (getActivity() != null && isAdded())
            ((AbstractActivity) getActivity()).hideLoader();
    }

    @Override
    public void showNoConnection() {
        if (getActivity() != null && isAdded())
            ((AbstractActivity) getActivity()).showNoConnection();
    }

    @Override
    public void hideNoConnection() {
        if (getActivity() != null && isAdded())
            ((AbstractActivity) getActivity()).hideNoConnection();
    }

    @Override
    public boolean isConnected() {
        // When detached this returns true and only asks the host when attached; for example,
        // detached gives true, while attached with an offline host gives false.
        return getActivity() == null || !isAdded() || ((AbstractActivity) getActivity()).isConnected();
    }

    @Override
    public Activity getInstance() {
        // Not guarded like the other methods, so callers get null when the fragment has no
        // activity.
        return getActivity();
    }

    @Override
    public void startCropActivity(Uri uri) {
        // The crop is launched by the host activity with the given image Uri and is skipped when
        // the fragment is detached.
        if (getActivity() != null && isAdded())
            ((AbstractActivity) getActivity()).startCropActivity(uri);
    }
}
