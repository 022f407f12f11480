/*
 * A get-user error that hands its code and message to ErrorResponse and adds no state.
 */
package za.co.jalvenex.photoaday.model.response;

import za.co.jalvenex.photoaday.core.model.ErrorResponse;

public class GetUserErrorResponse extends ErrorResponse {

    public GetUserErrorResponse(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

}
