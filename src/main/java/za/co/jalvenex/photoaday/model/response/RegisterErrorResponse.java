/*
 * A registration error holding a code and message through ErrorResponse; UserExistsErrorResponse
 * and UsernameExistsErrorResponse extend it.
 */
package za.co.jalvenex.photoaday.model.response;

import za.co.jalvenex.photoaday.core.model.ErrorResponse;

public class RegisterErrorResponse extends ErrorResponse {

    public RegisterErrorResponse(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

}
