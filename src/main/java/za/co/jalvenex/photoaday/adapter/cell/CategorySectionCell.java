/*
 * Serializable row model for choosing a category, holding the current choice and a flag that asks
 * for it to be checked.
 */
package za.co.jalvenex.photoaday.adapter.cell;

import java.io.Serializable;

import za.co.jalvenex.photoaday.model.Category;

public class CategorySectionCell implements Serializable {
    public Category selectedCategory;
    public boolean validate;

    /**
     * No category is chosen yet, and validate keeps its Java default of false.
     */
    public CategorySectionCell() {
        this.selectedCategory = null;
    }

    public CategorySectionCell(Category selectedCategory) {
        this.selectedCategory = selectedCategory;
        this.validate = false;
    }
}
