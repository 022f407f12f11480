/*
 * A grid list that fits as many columns as the column width allows into its width, at least one.
 * The layout manager is its own, so callers only set the adapter and the column width.
 */
package za.co.jalvenex.photoaday.view.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class AutofitRecyclerView extends RecyclerView
{
    private final GridLayoutManager manager;
    private int columnWidth = -1;

    public AutofitRecyclerView(Context context)
    {
        this(context, null);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        manager = new GridLayoutManager(context, 1);
        setLayoutManager(manager);
    }

    /** The width in pixels of a column; the span count follows on the next layout. */
    public void setColumnWidth(int columnWidth)
    {
        this.columnWidth = columnWidth;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec)
    {
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0)
        {
            // For example 1080 pixels with 250 pixel columns gives 4 columns.
            manager.setSpanCount(Math.max(1, getMeasuredWidth() / columnWidth));
        }
    }
}
