package za.co.jalvenex.photoaday.model;

/**
 * The notification part of a push Message.
 */
public class Notification {
    String title;
    String body;
}
