/*
 * Holds one rating choice for display: its id, a RatingType, drawable resources for its selected
 * and unselected states, a colour resource and a selection flag. Every value comes from the
 * constructor and can be replaced through setters; none are checked.
 */
package za.co.jalvenex.photoaday.model;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import java.io.Serializable;

/**
 * Class to represent a Rating in the app.
 */
public class Rating implements Serializable {

    //region Fields

    private String ratingId;
    private RatingType ratingType;
    /**
     * The resource annotations let Android lint flag ints that are not drawable or colour ids; the
     * plain int setters below carry no such annotation, so values passed there are not checked.
     */
    @DrawableRes
    private int selectedImage;
    @DrawableRes
    private int unselectedImage;
    @ColorRes
    private int colour;
    /**
     * Boxed, so it can be null when the constructor is given null; unboxing a null from
     * getSelected throws NullPointerException.
     */
    private Boolean selected;

    //endregion

    //region Constructor

    public Rating(String ratingId, RatingType ratingType, Boolean selected, @DrawableRes int selectedImage, @DrawableRes int unselectedImage, @ColorRes int colour) {
        this.ratingId = ratingId;
        this.ratingType = ratingType;
        this.selectedImage = selectedImage;
        this.unselectedImage = unselectedImage;
        this.colour = colour;
        this.selected = selected;
    }

    //endregion

    //region Getters/Setters

    public String getRatingId() {
        return ratingId;
    }

    public void setRatingId(String ratingId) {
        this.ratingId = ratingId;
    }

    public RatingType getRatingType() {
        return ratingType;
    }

    public void setRatingType(RatingType ratingType) {
        this.ratingType = ratingType;
    }

    public int getSelectedImage() {
        return selectedImage;
    }

    public void setSelectedImage(int selectedImage) {
        this.selectedImage = selectedImage;
    }

    public int getUnselectedImage() {
        return unselectedImage;
    }

    public void setUnselectedImage(int unselectedImage) {
        this.unselectedImage = unselectedImage;
    }

    public int getColour() {
        return colour;
    }

    public void setColour(int colour) {
        this.colour = colour;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    //endregion
}
