/*
 * Works out how many copies of a layout fit across the screen and the side spacing each gets. The
 * constructor inflates and measures the layout once; calculateSpacing reruns calculateNoOfColumns
 * so the shared remaining field matches the column count it divides by.
 */
package za.co.jalvenex.photoaday.helper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public class ColumnQty {
    private int width;
    private int height;
    private int remaining;
    private DisplayMetrics displayMetrics;
    public ColumnQty(Context context, int layoutResource) {
        View item = View.inflate(context, layoutResource, null);
        item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        width = item.getMeasuredWidth();
        height = item.getMeasuredHeight();
        displayMetrics = context.getResources().getDisplayMetrics();
    }
    public int calculateNoOfColumns() {
        // Item width must be non-zero and no wider than the screen, or an integer division here or
        // below throws.
        int noOfColumns = displayMetrics.widthPixels / width;
        remaining = displayMetrics.widthPixels - (width * noOfColumns);
        int spacing = remaining / (noOfColumns * 2);
        // E.g. screen 1080 and item 340: 3 columns leave 60, spacing 10 is under 15, so 2 columns
        // leaving 400.
        if (spacing < 15 && noOfColumns > 1) {
            --noOfColumns;
            remaining = displayMetrics.widthPixels - (width * noOfColumns);
        }
        return noOfColumns;
    }

    public int calculateSpacing() {
        int noOfColumns = calculateNoOfColumns();

        return remaining / (noOfColumns * 2);
    }

}
