/*
 * Callback interface with two no-argument methods, performCleanup and resetCleanup.
 */
package za.co.jalvenex.photoaday.listener;

public interface CleanupListener {
    void performCleanup();

    void resetCleanup();
}
