/*
 * A RegisterErrorResponse subtype, so an instanceof RegisterErrorResponse test also matches it.
 */
package za.co.jalvenex.photoaday.model.response;

public class UsernameExistsErrorResponse extends RegisterErrorResponse {

    public UsernameExistsErrorResponse(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

}
