/*
 * Abstract response that carries the User an authentication produced, set once through its
 * constructor.
 */
package za.co.jalvenex.photoaday.model.response;

import za.co.jalvenex.photoaday.core.model.AbstractResponse;
import za.co.jalvenex.photoaday.model.User;

public abstract class AuthenticationResponse extends AbstractResponse {

    private User authenticatedUser;

    public AuthenticationResponse(User authenticatedUser) {
        this.authenticatedUser = authenticatedUser;
    }
}
