/*
 * Serializable row model for a location choice within a category, with an observable selection
 * flag and a boxed editing flag.
 */
package za.co.jalvenex.photoaday.adapter.cell;

import android.databinding.ObservableBoolean;

import java.io.Serializable;

import za.co.jalvenex.photoaday.model.Category;
import za.co.jalvenex.photoaday.model.Location;

public class LocationSectionCell implements Serializable {
    public Category category;
    public Location location;
    public ObservableBoolean isSelected;
    /**
     * Boxed rather than primitive, so a null passed in is kept as null, and unboxing it later
     * would throw.
     */
    public Boolean isEditing;

    /**
     * Category and location stay null here, for code that fills them in after construction.
     */
    public LocationSectionCell(ObservableBoolean isSelected, Boolean isEditing) {
        this.isSelected = isSelected;
        this.isEditing = isEditing;
    }

    public LocationSectionCell(ObservableBoolean isSelected, Category category, Location location, Boolean isEditing) {
        this.isSelected = isSelected;
        this.category = category;
        this.location = location;
        this.isEditing = isEditing;
    }
}
