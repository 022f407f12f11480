package za.co.jalvenex.photoaday.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The feed filter the user saved: its type and what that type needs (a date range, categories,
 * ratings or a search criteria). It is kept as JSON through Gson, so the dates are held as
 * milliseconds, which Gson writes and reads back exactly.
 */
public class Filter implements Serializable {

    private FilterType type;
    private Long filterStartDate;
    private Long filterEndDate;
    private List<Category> filterCategories;
    private List<Rating> filterRatings;
    private String searchCriteria;

    public FilterType getType() {
        return type;
    }

    public void setType(FilterType type) {
        this.type = type;
    }

    public Date getFilterStartDate() {
        return filterStartDate == null ? null : new Date(filterStartDate);
    }

    public void setFilterStartDate(Date filterStartDate) {
        this.filterStartDate = filterStartDate == null ? null : filterStartDate.getTime();
    }

    public Date getFilterEndDate() {
        return filterEndDate == null ? null : new Date(filterEndDate);
    }

    public void setFilterEndDate(Date filterEndDate) {
        this.filterEndDate = filterEndDate == null ? null : filterEndDate.getTime();
    }

    public List<Category> getFilterCategories() {
        return filterCategories;
    }

    public void setFilterCategories(List<Category> filterCategories) {
        this.filterCategories = filterCategories;
    }

    public List<Rating> getFilterRatings() {
        return filterRatings;
    }

    public void setFilterRatings(List<Rating> filterRatings) {
        this.filterRatings = filterRatings;
    }

    public String getSearchCriteria() {
        return searchCriteria;
    }

    public void setSearchCriteria(String searchCriteria) {
        this.searchCriteria = searchCriteria;
    }
}
