/*
 * Test subclass of LoginActivity that forwards its login success and error callbacks to a listener
 * set by test code.
 */
package za.co.jalvenex.photoaday.tests;

import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.view.activity.login.LoginActivity;

public class LoginTestActivity extends LoginActivity {
    private LoginTestCallback mCallback;

    public interface LoginTestCallback {
        void onLoginSuccess(User userModel);
        void onLoginError(String errorMessage);
    }

    /**
     * Must be called before any login result arrives; both overrides dereference mCallback without
     * a null check.
     */
    public void setLoginCallback(LoginTestCallback testCallback) {
        mCallback = testCallback;
    }

    @Override
    public void onLoginSuccess(User userModel) {
        mCallback.onLoginSuccess(userModel);
    }

    @Override
    public void onLoginError(String errorMessage) {
        mCallback.onLoginError(errorMessage);
    }
}
