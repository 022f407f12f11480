/*
 * Callback that hands the clicked item's data object directly to the listener.
 */
package za.co.jalvenex.photoaday.adapter.listener;

public interface BaseItemObjectClickListener<T> {
    void onItemClicked(T t);
}
