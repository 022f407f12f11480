/*
 * Callback that receives the clicked view and its integer position.
 */
package za.co.jalvenex.photoaday.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
