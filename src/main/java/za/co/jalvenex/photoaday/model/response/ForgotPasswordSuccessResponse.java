/*
 * Holds no data; only its type carries meaning.
 */
package za.co.jalvenex.photoaday.model.response;

import za.co.jalvenex.photoaday.core.model.AbstractResponse;

public class ForgotPasswordSuccessResponse extends AbstractResponse {

    public ForgotPasswordSuccessResponse() {}

}
