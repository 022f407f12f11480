/*
 * The card that roots the discard and location bottom sheets: the support library's CardView
 * under the app's widget package, as their bindings name it.
 */
package za.co.jalvenex.photoaday.view.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CardView extends android.support.v7.widget.CardView
{
    public CardView(Context context)
    {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
