/*
 * Passes the newly registered user to AuthenticationResponse and adds nothing beyond that type.
 */
package za.co.jalvenex.photoaday.model.response;

import za.co.jalvenex.photoaday.model.User;

public class RegisterSuccessResponse extends AuthenticationResponse {

    public RegisterSuccessResponse(User registeredUser) {
        super(registeredUser);
    }

}
