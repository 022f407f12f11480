/*
 * Carries a username, with an optional user id. Either constructor may be used, and the
 * one-argument form leaves the id null.
 */
package za.co.jalvenex.photoaday.model.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import za.co.jalvenex.photoaday.core.model.AbstractRequest;

public class UsernameRequest extends AbstractRequest {

    @Nullable
    private String userId;

    @NonNull
    private String currentUsername;

    /**
     * userId may be null here as well, which matches the field's Nullable marker.
     */
    public UsernameRequest(String userId, @NonNull String currentUsername) {
        this.userId = userId;
        this.currentUsername = currentUsername;
    }

    public UsernameRequest(@NonNull String currentUsername) {
        this.currentUsername = currentUsername;
    }

    @Nullable
    public String getUserId() {
        return userId;
    }

    public void setUserId(@Nullable String userId) {
        this.userId = userId;
    }

    @NonNull
    public String getCurrentUsername() {
        return currentUsername;
    }

    public void setCurrentUsername(@NonNull String currentUsername) {
        this.currentUsername = currentUsername;
    }

    /**
     * Both values are quoted, so a request built with only a username prints userId='null'.
     */
    @Override
    public String toString() {
        return "UsernameRequest{" +
                "userId='" + userId + '\'' +
                ", currentUsername='" + currentUsername + '\'' +
                '}';
    }
}
