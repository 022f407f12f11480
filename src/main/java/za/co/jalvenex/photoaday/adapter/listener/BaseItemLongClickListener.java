/*
 * Callback for a long press on a list item, given the view and position.
 */
package za.co.jalvenex.photoaday.adapter.listener;

import android.view.View;

public interface BaseItemLongClickListener {
    void onItemLongClick(View v, int position);
}
