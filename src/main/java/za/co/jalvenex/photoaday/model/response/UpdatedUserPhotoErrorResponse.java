/*
 * Has only a no-argument constructor, so it passes no code or message to ErrorResponse.
 */
package za.co.jalvenex.photoaday.model.response;

import za.co.jalvenex.photoaday.core.model.ErrorResponse;

public class UpdatedUserPhotoErrorResponse extends ErrorResponse {

    public UpdatedUserPhotoErrorResponse() { }
}
