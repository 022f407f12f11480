/*
 * Reports a single connection flag as a boxed Boolean, which may be null.
 */
package za.co.jalvenex.photoaday.model.response;

import za.co.jalvenex.photoaday.core.model.AbstractResponse;

public class ConnectionResponse extends AbstractResponse {

    private Boolean isConnected;

    public ConnectionResponse(Boolean isConnected) {
        this.isConnected = isConnected;
    }

    /**
     * Named getConnected rather than isConnected; unboxing a null result into boolean throws
     * NullPointerException.
     */
    public Boolean getConnected() {
        return isConnected;
    }

    public void setConnected(Boolean connected) {
        isConnected = connected;
    }

    @Override
    public String toString() {
        return "ConnectionResponse{" +
                "isConnected=" + isConnected +
                '}';
    }
}
