/*
 * A RegisterErrorResponse subtype, so an instanceof RegisterErrorResponse test also matches it.
 */
package za.co.jalvenex.photoaday.model.response;

public class UserExistsErrorResponse extends RegisterErrorResponse {

    public UserExistsErrorResponse(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

}
