/*
 * Turns off the shifting animation of a support-library bottom navigation bar by writing its
 * private shift-mode flag through reflection, then refreshes the items so the change shows.
 */
package za.co.jalvenex.photoaday.app.helper;

import android.annotation.SuppressLint;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.Log;

import java.lang.reflect.Field;

public class BottomNavigationViewHelper {

    private static final int SHIFT_SIZE = 4;

    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView view) {
        // Assumes the bar's first child is its menu view; any other child makes this cast throw.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            // The field is looked up by its private name, so a support library without it lands in
            // the NoSuchFieldException branch and the bar keeps shifting.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            // Accessibility is switched back off once the flag has been written.
            shiftingMode.setAccessible(false);
            // Items are refreshed only when there are four or more; re-applying each item's
            // checked state makes it redraw with shifting off.
            if ( menuView.getChildCount() >= SHIFT_SIZE ) {
                for (int i = 0; i < menuView.getChildCount(); i++) {
                    BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                    // set once again checked value, so view will be updated

                    //noinspection RestrictedApi
                    item.setChecked(item.getItemData().isChecked());
                }
            }
        } catch (NoSuchFieldException e) {
            Log.e("BNVHelper", "Unable to get shift mode field", e);
        } catch (IllegalAccessException e) {
            Log.e("BNVHelper", "Unable to change value of shift mode", e);
        }
    }
}
