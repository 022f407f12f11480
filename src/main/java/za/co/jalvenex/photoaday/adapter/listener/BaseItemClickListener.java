/*
 * Callback for a tap on a list item, given the view and adapter position.
 */
package za.co.jalvenex.photoaday.adapter.listener;

import android.view.View;

public interface BaseItemClickListener {
    void onItemClick(View v, int position);
}
