/*
 * Wraps the authenticated user by passing it to the AuthenticationResponse constructor, and adds
 * no fields.
 */
package za.co.jalvenex.photoaday.model.response;

import za.co.jalvenex.photoaday.model.User;

public class LoginSuccessResponse extends AuthenticationResponse {

    public LoginSuccessResponse(User authenticatedUser) {
        super(authenticatedUser);
    }

}
