/*
 * Enum of three message display kinds: dialog, notification, notification bar.
 */
package za.co.jalvenex.photoaday.model;

public enum MessageType {
    POPUP_DIALOG, NOTIFICATION_MESSAGE, NOTIFICATION_BAR_MESSAGE
}
