// Stand-in for Firebase Auth (not served): no e-mail can be sent, so verification and password-reset messages land here.
// Test hook only: opening a verification message marks the account verified, as following its link would. No app code calls it.
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.List;

public final class Outbox {

    public static final String VERIFY_EMAIL = "VERIFY_EMAIL";
    public static final String PASSWORD_RESET = "PASSWORD_RESET";

    private static final List<Message> sent = new ArrayList<>();

    public static final class Message {
        public final String type;
        public final String email;

        Message(String type, String email) {
            this.type = type;
            this.email = email;
        }

        @Override
        public String toString() {
            return type + " to " + email;
        }
    }

    private Outbox() {
    }

    static synchronized void send(String type, String email) {
        sent.add(new Message(type, email));
    }

    /** Every message sent since the last reset, oldest first. */
    public static synchronized List<Message> getMessages() {
        return new ArrayList<>(sent);
    }

    /** Opens a verification message sent to this address: its account becomes verified. False when there is none. */
    public static synchronized boolean openVerification(String email) {
        for (Message message : sent) {
            FirebaseUser account = FirebaseAuth.accounts.get(FirebaseAuth.key(email));
            if (message.type.equals(VERIFY_EMAIL) && message.email.equalsIgnoreCase(email) && account != null) {
                account.verified = true;
                return true;
            }
        }
        return false;
    }

    static synchronized void clear() {
        sent.clear();
    }
}
