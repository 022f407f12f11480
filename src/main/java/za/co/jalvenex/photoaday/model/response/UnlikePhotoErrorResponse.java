/*
 * An unlike error that forwards its code and message to ErrorResponse; unlike UnlikePhotoRequest,
 * it does not extend its like counterpart.
 */
package za.co.jalvenex.photoaday.model.response;

import za.co.jalvenex.photoaday.core.model.ErrorResponse;

public class UnlikePhotoErrorResponse extends ErrorResponse {

    public UnlikePhotoErrorResponse(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
