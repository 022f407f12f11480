/*
 * An add-photo error that hands its code and message to ErrorResponse and adds no state.
 */
package za.co.jalvenex.photoaday.model.response;

import za.co.jalvenex.photoaday.core.model.ErrorResponse;

public class AddPhotoErrorResponse extends ErrorResponse {

    public AddPhotoErrorResponse(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

}
