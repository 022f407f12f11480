/*
 * Pairs a recipient string with a Notification, both set in the constructor.
 */
package za.co.jalvenex.photoaday.model;

public class Message {
    String to;
    Notification notification;

    public Message(final String to, final Notification notification) {
        super();
        this.to = to;
        this.notification = notification;
    }
}
