package za.co.jalvenex.photoaday.core.model;

import java.io.Serializable;

/**
 * The Basic Response.
 */

public abstract class AbstractResponse implements Serializable{
}
