/*
 * Serializable row model pairing a user with the current user's ID, so views can compare the two.
 */
package za.co.jalvenex.photoaday.adapter.cell;

import java.io.Serializable;

import za.co.jalvenex.photoaday.model.User;

public class UserCell implements Serializable {

    public User user;
    public String currentUserId;

    /**
     * Leaves both fields null, and subclass constructors without a super call rely on it.
     */
    public UserCell() {
    }

    public UserCell(User user, String currentUserId) {
        this.user = user;
        this.currentUserId = currentUserId;
    }

    public UserCell(String currentUserId) {
        this.currentUserId = currentUserId;
    }
}
