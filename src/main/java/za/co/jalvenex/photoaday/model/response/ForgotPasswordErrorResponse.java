/*
 * A forgot-password error that hands its code and message to ErrorResponse and adds no fields.
 */
package za.co.jalvenex.photoaday.model.response;

import za.co.jalvenex.photoaday.core.model.ErrorResponse;

public class ForgotPasswordErrorResponse extends ErrorResponse {

    public ForgotPasswordErrorResponse(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

}
