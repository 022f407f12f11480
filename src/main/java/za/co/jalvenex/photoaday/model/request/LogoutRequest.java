/*
 * Carries no data; only its type marks it as a logout request.
 */
package za.co.jalvenex.photoaday.model.request;

import za.co.jalvenex.photoaday.core.model.AbstractRequest;

public class LogoutRequest extends AbstractRequest {

    public LogoutRequest() {}

}
