/*
 * Model of one category as the app shows it: its id and type, drawable resources for the selected
 * and unselected states, a colour resource, and a mutable selected flag. Equality and the hash
 * code use only the id, so a copy with another selected state still matches the original in lists
 * and hash sets.
 */
package za.co.jalvenex.photoaday.model;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import java.io.Serializable;

/**
 * Class to represent a Category in the app. Two categories are equal when their ids are.
 */
public class Category implements Serializable {

    //region Fields

    private int categoryId;
    private CategoryType categoryType;
    @DrawableRes
    private int selectedImage;
    @DrawableRes
    private int unselectedImage;
    @ColorRes
    private int colour;
    /**
     * A boxed Boolean, so it can be null; a caller that unboxes getSelected has to allow for that.
     */
    private Boolean selected;

    //endregion

    //region Constructor

    public Category(int categoryId, CategoryType categoryType, Boolean selected, @DrawableRes int selectedImage, @DrawableRes int unselectedImage, @ColorRes int colour) {
        this.categoryId = categoryId;
        this.categoryType = categoryType;
        this.selected = selected;
        this.selectedImage = selectedImage;
        this.unselectedImage = unselectedImage;
        this.colour = colour;
    }

    //endregion

    //region Getters/Setters

    public int getCategoryId() {
        return categoryId;
    }

    public CategoryType getCategoryType() {
        return categoryType;
    }

    public int getSelectedImage() {
        return selectedImage;
    }

    public int getUnselectedImage() {
        return unselectedImage;
    }

    public int getColour() {
        return colour;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    //endregion

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) is false.
        return obj instanceof Category && ((Category) obj).categoryId == categoryId;
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashCode consistent with equals, which compares only ids.
        return categoryId;
    }
}
