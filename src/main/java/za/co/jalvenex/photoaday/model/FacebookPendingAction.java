/*
 * Enum of pending Facebook actions: none, or posting a photo.
 */
package za.co.jalvenex.photoaday.model;

public enum FacebookPendingAction {
    NONE,
    POST_PHOTO
}
