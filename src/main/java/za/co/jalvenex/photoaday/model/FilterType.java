/*
 * Serializable enum of six filter modes, from category to photo criteria.
 */
package za.co.jalvenex.photoaday.model;

import java.io.Serializable;

public enum FilterType implements Serializable {
    CATEGORY, RATING, ALL_POSTS, BY_DATE, CRITERIA_USER, CRITERIA_PHOTO
}
