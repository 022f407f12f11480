package za.co.jalvenex.photoaday.core.model;

/**
 * The Base Request.
 */

public abstract class AbstractRequest {
}
