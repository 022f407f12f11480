/*
 * Callback interface that hands its implementer an auth token string.
 */
package za.co.jalvenex.photoaday.instagram;

public interface AuthenticationListener {
	public abstract void onTokenReceived(String auth_token);

}
