/*
 * Pairs a valid flag with a selected username string. The flag is a plain boolean, so unlike the
 * boxed flags in the other responses it can never be null.
 */
package za.co.jalvenex.photoaday.model.response;

import za.co.jalvenex.photoaday.core.model.AbstractResponse;

public class UsernameExistsResponse extends AbstractResponse {

    private boolean valid;

    private String selectedUsername;

    public UsernameExistsResponse(boolean valid, String selectedUsername) {
        this.valid = valid;
        this.selectedUsername = selectedUsername;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getSelectedUsername() {
        return selectedUsername;
    }

    public void setSelectedUsername(String selectedUsername) {
        this.selectedUsername = selectedUsername;
    }

    /**
     * Quotes the username but not the flag, for example valid=true, selectedUsername='x1'.
     */
    @Override
    public String toString() {
        return "UsernameExistsResponse{" +
                "valid=" + valid +
                ", selectedUsername='" + selectedUsername + '\'' +
                '}';
    }
}
