/*
 * Serializable user row that also carries a like, built on the user row fields.
 */
package za.co.jalvenex.photoaday.adapter.cell;

import java.io.Serializable;

import za.co.jalvenex.photoaday.model.UserLike;

public class UserLikeCell extends UserCell implements Serializable {

    public UserLike userLike;

    /**
     * Implicitly calls the empty UserCell constructor, so user and currentUserId stay null.
     */
    public UserLikeCell(UserLike userLike) {
        this.userLike = userLike;
    }

    public UserLikeCell(UserLike userLike, String currentUserId) {
        super(currentUserId);
        this.userLike = userLike;
    }
}
