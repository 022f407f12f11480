/*
 * Single-method callback whose implementer handles a back action.
 */
package za.co.jalvenex.photoaday.listener;

public interface OnBackPressedListener {
    void doBack();
}
