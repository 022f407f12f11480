/*
 * Callback for a menu item chosen from a list entry at some position.
 */
package za.co.jalvenex.photoaday.adapter.listener;

import android.view.MenuItem;

public interface BaseMenuItemClickListener {
    void onItemClick(MenuItem item, int position);
}
