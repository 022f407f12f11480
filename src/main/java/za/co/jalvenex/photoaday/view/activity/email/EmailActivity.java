/*
 * Base for an email-entry screen. onCreate inflates the forgot-password layout through data
 * binding and makes the window fullscreen, and subclasses share the binding. getEmail returns the
 * typed address trimmed, and it is saved across recreation under "ARG_EMAIL". validates shows or
 * clears an error on the input layout. The activity is the field's key listener only between
 * onStart and onStop, and since it is abstract, subclasses supply onKey. Back and the login link
 * both return to LoginActivity and clear the task.
 */
package za.co.jalvenex.photoaday.view.activity.email;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;

import com.google.common.base.Strings;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity;
import za.co.jalvenex.photoaday.databinding.ActivityForgotPasswordBinding;
import za.co.jalvenex.photoaday.view.activity.login.LoginActivity;

public abstract class EmailActivity extends AbstractActivity implements View.OnKeyListener {
    private static String TAG = EmailActivity.class.getSimpleName();

    /**
     * Assigned in onCreate before any other method here reads it; every lifecycle method and
     * accessor below assumes it is non-null.
     */
    protected ActivityForgotPasswordBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password);
        initView();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the field already exists. The key check stops a bundle without a
        // saved email from putting null into the field.
        if (savedInstanceState.containsKey("ARG_EMAIL"))
            mBinding.editEmail.setText(savedInstanceState.getString("ARG_EMAIL"));
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("ARG_EMAIL", getEmail());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop so key events reach onKey only while the screen is started.
        mBinding.editEmail.setOnKeyListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBinding.editEmail.setOnKeyListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Clears the task instead of popping back, so Back always lands on LoginActivity with the
        // slide-in-from-left animation, the same as onLoginLink.
        navigateToTaskActivityAndClearTask(LoginActivity.class, R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }


    private void initView() {
        // The same value as flags and mask sets only the fullscreen bit and hides the status bar;
        // all other window flags stay as they were.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    public void showLoader() {
        // Blanking the label leaves only the progress spinner showing on the button while input is
        // disabled.
        mBinding.sendButton.setText("");
        mBinding.ldrProgress.setVisibility(View.VISIBLE);
        disableActivity();
    }

    protected boolean validates() {
        return validateEmail();
    }

    private boolean validateEmail() {
        String email = getEmail().trim();

        if (Strings.isNullOrEmpty(email) == false &&
                isValidEmail(email)) {
            mBinding.editEmail.removeErrorValidation(mBinding.inputLayoutEmail);
            return true;
        } else {
            mBinding.editEmail.addErrorValidation(mBinding.inputLayoutEmail, getString(R.string.str_val_invalid_email));
            return false;
        }
    }

    private boolean isValidEmail(String target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    /* --------------------------------------------------------------------------------------------------------------*
     *    Accessors                                                                                                          *
     * ---------------------------------------------------------------------------------------------------------------*/
    public String getEmail() {
        return mBinding.editEmail.getText().toString().trim();
    }



    /* --------------------------------------------------------------------------------------------------------------*
     *    Click listeners                                                                                                                 *
     * ---------------------------------------------------------------------------------------------------------------*/
    public void onLoginLink(View view) {

        navigateToTaskActivityAndClearTask(LoginActivity.class, R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }
}
