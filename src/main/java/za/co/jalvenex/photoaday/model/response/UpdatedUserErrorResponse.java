/*
 * An update-user error that hands its code and message to ErrorResponse and adds no state.
 */
package za.co.jalvenex.photoaday.model.response;

import za.co.jalvenex.photoaday.core.model.ErrorResponse;

public class UpdatedUserErrorResponse extends ErrorResponse {

    public UpdatedUserErrorResponse(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

}
