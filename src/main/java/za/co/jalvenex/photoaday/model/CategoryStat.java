package za.co.jalvenex.photoaday.model;

import java.io.Serializable;

/**
 * Class to represent how many photos were posted in one category.
 */
public class CategoryStat implements Serializable {

    public int categoryId;
    public int categoryCount;

    public CategoryStat() {
        // Default constructor required for calls to DataSnapshot.getValue(CategoryStat.class)
    }

    public CategoryStat(int categoryId, int categoryCount) {
        this.categoryId = categoryId;
        this.categoryCount = categoryCount;
    }
}
