package za.co.jalvenex.photoaday.core.model;

/**
 * The Basic Error Response: an error code and its message.
 */

public abstract class ErrorResponse extends AbstractResponse {

    public String errorCode;
    public String errorMessage;

    public ErrorResponse() {
    }

    public ErrorResponse(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
