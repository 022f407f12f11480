/*
 * Builds a single horizontal row with one inflated item per Category and snaps the scroll position
 * to whole item widths when a touch ends. setCategoryItems must run before getViewItems,
 * scrollToItemPosition or setCenter, because it creates the row and the view list they read.
 * setCenter highlights one item, restores the one highlighted before it and scrolls the new one
 * toward the middle of the screen. To read the display width it uses mContext as an Activity.
 */
package za.co.jalvenex.photoaday.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.model.Category;

public class HorizontalSnappingLayout extends HorizontalScrollView
{
    private Context mContext = null;
    /**
     * Inflated item views, in the same order as mItems; null until setCategoryItems runs.
     */
    private List<View> mViewItems;
    private GestureDetector mGestureDetector;
    private static final int SWIPE_MIN_DISTANCE = 5;
    private static final int SWIPE_THRESHOLD_VELOCITY = 300;

    private ArrayList<Category> mItems = null;
    /**
     * Index of the item that the last touch release snapped to.
     */
    private int mActiveItem = 0;

    public HorizontalSnappingLayout(Context context)
    {
        super(context);
        mContext = context;
    }

    public HorizontalSnappingLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
    }

    public HorizontalSnappingLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void setCategoryItems(ArrayList<Category> items)
    {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(
                                             ViewGroup.LayoutParams.WRAP_CONTENT,
                                             ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView accepts only one direct child, so this method can run only once
        // per view.
        addView(linearLayout);
        mItems = items;

        mViewItems = new ArrayList<>(mItems.size());
        for (Category category : mItems)
        {
            final View view = View.inflate(getContext(), R.layout.category_item, null);
            ((ImageView) view.findViewById(R.id.category_image)).setImageResource(category.getUnselectedImage());

            linearLayout.addView(view);

            mViewItems.add(view);
        }

        // Snap to the nearest item when the touch ends
        setOnTouchListener((v, event) -> {
            if (mGestureDetector.onTouchEvent(event))
                return true;
            else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
            {
                int scrollX = getScrollX();
                // Each item is taken to be the view's width divided by 5.5. For example, a width
                // of 1100 gives 200. A scrollX of 290 gives (290 + 100) / 200 = 1, so the row
                // scrolls to 200. A scrollX of 310 gives 2, so it scrolls to 400. Adding half a
                // width rounds to the nearest item.
                int featureWidth = (int) (v.getMeasuredWidth() / 5.5f);
                mActiveItem = (scrollX + (featureWidth / 2)) / featureWidth;
                int scrollTo = mActiveItem * featureWidth;
                smoothScrollTo(scrollTo, 0);
                return true;
            }
            else
            {
                return false;
            }
        });
        // Assigned after the listener is installed; the listener reads it only when a touch
        // arrives, which is after this method returns.
        mGestureDetector = new GestureDetector(PhotoADayApplication.getAppContext(), new MyGestureDetector());
    }

    public List<View> getViewItems()
    {
        return mViewItems;
    }

    public ArrayList<?> getItems()
    {
        return mItems;
    }

    public void scrollToItemPosition(int position)
    {
        // Uses the first item's laid-out width as the step, so the list must be non-empty and laid
        // out. It jumps without animation and leaves mActiveItem unchanged.
        scrollTo(position * getViewItems().get(0).getWidth(), 0);
    }

    private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            // Returning true makes the touch listener consume the release that ends a fling. That
            // release skips the snap step and never reaches the scroll view.
            return true;
        }
    }

    /**
     * Index of the item that setCenter highlighted last; it starts at 0, so the first call
     * restores item 0.
     */
    private int prevIndex = 0;

    public void setCenter(int index)
    {
        ViewGroup testViewGroup = (ViewGroup) getChildAt(0);
        View prevView = testViewGroup.getChildAt(prevIndex);
        prevView.setBackgroundColor(Color.parseColor("#64CBD8"));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(5, 5, 5, 5);
        prevView.setLayoutParams(lp);
        View testview = testViewGroup.getChildAt(index);
        testview.setBackgroundColor(Color.RED);
        // mContext must be an Activity, or this cast fails.
        int screenWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        // Centres the item on the screen width. For example, an item with left 600 and width 200
        // on a 1080-wide screen gives 600 - 540 + 100 = 160.
        int scrollX = (testview.getLeft() - (screenWidth / 2) + (testview.getWidth() / 2));
        smoothScrollTo(scrollX, 0);
        prevIndex = index;
    }
}
