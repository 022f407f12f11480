/*
 * A login error with two constructors; the no-argument one relies on ErrorResponse having an
 * accessible no-argument constructor and passes no code or message.
 */
package za.co.jalvenex.photoaday.model.response;

import za.co.jalvenex.photoaday.core.model.ErrorResponse;

public class LoginErrorResponse extends ErrorResponse {

    public LoginErrorResponse() {}

    public LoginErrorResponse(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

}
