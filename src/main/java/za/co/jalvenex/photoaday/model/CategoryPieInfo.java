package za.co.jalvenex.photoaday.model;

import android.support.v4.content.ContextCompat;

import com.razerdp.widget.animatedpieview.data.IPieInfo;

import za.co.jalvenex.photoaday.app.PhotoADayApplication;

/**
 * A slice of the category pie chart: the number of photos posted in a category, drawn in its colour.
 */
public class CategoryPieInfo implements IPieInfo {

    private final double value;
    private final Category category;

    public CategoryPieInfo(double value, Category category) {
        this.value = value;
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }

    @Override
    public double getValue() {
        return value;
    }

    @Override
    public int getColor() {
        return ContextCompat.getColor(PhotoADayApplication.getAppContext(), category.getColour());
    }

    @Override
    public String getDesc() {
        return category.getCategoryType().value();
    }
}
