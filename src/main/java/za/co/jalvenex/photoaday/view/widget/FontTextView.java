/*
 * The app's text view. Its font comes from the fontPath attribute (or the default font path)
 * that Calligraphy applies to every text view inflated through its wrapped context.
 */
package za.co.jalvenex.photoaday.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class FontTextView extends AppCompatTextView
{
    public FontTextView(Context context)
    {
        super(context);
    }

    public FontTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
}
