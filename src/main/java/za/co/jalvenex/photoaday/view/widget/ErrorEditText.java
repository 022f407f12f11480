/*
 * Shows validation errors on a text field, either as the normal error popup with a warning icon or
 * as an icon alone. When an error is cleared on a password field inside a TextInputLayout, it
 * turns that layout's password visibility toggle back on. addErrorValidation loads the icon,
 * bounds it and sends it through the overridden setError; removeErrorValidation strips end icons,
 * clears the error through the same override and turns off the layout's error display.
 */
package za.co.jalvenex.photoaday.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;

import za.co.jalvenex.photoaday.R;

public class ErrorEditText extends AppCompatEditText
{

    public ErrorEditText(Context context, AttributeSet attribute)
    {
        super(context, attribute);
    }

    @Override
    public void setError(CharSequence error, Drawable icon)
    {
        // Non-empty text gets the standard popup; an empty string with an icon places only the
        // icon at the end of the field, with no popup.
        if (error != null && !error.toString().isEmpty())
        {
            super.setError(error, icon);
        }
        else if (icon != null)
        {
            setCompoundDrawables(null, null, icon, null);
        }
        else if (error == null && getInputType() - 1 == InputType.TYPE_TEXT_VARIATION_PASSWORD)
        {
            // Clearing the error re-enables the password visibility toggle of the enclosing layout
            if (getParent() != null && getParent().getParent() != null &&
                    getParent().getParent() instanceof TextInputLayout)
            {
                // Reached only for a null error with no icon on a field whose type is exactly text
                // plus password: 0x81 minus TYPE_CLASS_TEXT's 1 gives 0x80. Any extra flag breaks
                // the match and falls to the last branch.
                super.setError(null, null);
                TextInputLayout parentLayout = (TextInputLayout) getParent().getParent();
                parentLayout.setPasswordVisibilityToggleEnabled(true);
            }
            else
            {
                super.setError(null, null);
            }
        }
        else
        {
            // An empty string with no icon, or a null error on a non-password field, goes to the
            // platform unchanged.
            super.setError(error, icon);
        }
    }

    /**
     * @deprecated Use {@link #addErrorValidation(TextInputLayout, String)}, which takes the context from this view.
     */
    @Deprecated
    public void addErrorValidation(Context context, TextInputLayout layout, String errorString)
    {
        Drawable errorIcon = ContextCompat.getDrawable(context, R.drawable.ic_warning_24dp);

        if (errorIcon != null)
        {
            errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight());

            setError(errorString, errorIcon);
        }

        layout.requestFocus();
    }

    public void addErrorValidation(TextInputLayout layout, String errorString)
    {
        Drawable errorIcon = getErrorDrawable();

        if (errorIcon != null)
        {
            // setError draws the icon at its existing bounds, so it is sized to its intrinsic
            // width and height first.
            errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight());

            setError(errorString, errorIcon);
        }

        // Focus moves to the layout even when the icon could not be loaded and no error was set.
        layout.requestFocus();
    }

    public void removeErrorValidation(TextInputLayout layout)
    {
        // Clears any end icon, including one placed by the icon-only branch of setError, before
        // the error itself is cleared.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        setError(null, null);
        layout.setErrorEnabled(false);
    }

    private Drawable getErrorDrawable()
    {
        return ContextCompat.getDrawable(getContext(), R.drawable.ic_warning_24dp);
    }
}
