/*
 * A pull-to-refresh layout whose list is not its direct child. SwipeRefreshLayout only asks its
 * direct child whether it can scroll up, and a container never can, so a pull anywhere in the
 * list would refresh; this one asks the views inside instead.
 */
package za.co.jalvenex.photoaday.view.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ScrollChildSwipeRefreshLayout extends SwipeRefreshLayout
{
    public ScrollChildSwipeRefreshLayout(Context context)
    {
        super(context);
    }

    public ScrollChildSwipeRefreshLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp()
    {
        return canScrollUp(this);
    }

    // True when a visible view within can still scroll up, so the pull scrolls it rather than
    // refreshing.
    private static boolean canScrollUp(ViewGroup group)
    {
        for (int i = 0; i < group.getChildCount(); i++)
        {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && (child.canScrollVertically(-1)
                    || (child instanceof ViewGroup && canScrollUp((ViewGroup) child))))
            {
                return true;
            }
        }
        return false;
    }
}
