/*
 * Serializable holder for a filter selection: two integer codes plus a start and an end date, with
 * plain getters and setters. Nothing is validated, so dates may be null or the end may precede the
 * start, and the setters keep the caller's Date objects by reference.
 */
package za.co.jalvenex.photoaday.model;

import java.io.Serializable;
import java.util.Date;

public class FilterCriteria implements Serializable {
    private int mSelectedCriteria;
    private int mSelectedCriteriaType;

    private Date mStartDateCriteria;
    private Date mEndDateCriteria;

    public int getSelectedCriteria() {
        return mSelectedCriteria;
    }

    public void setSelectedCriteria(int selectedCriteria) {
        mSelectedCriteria = selectedCriteria;
    }

    public int getSelectedCriteriaType() {
        return mSelectedCriteriaType;
    }

    public void setSelectedCriteriaType(int selectedCriteriaType) {
        mSelectedCriteriaType = selectedCriteriaType;
    }

    public Date getStartDateCriteria() {
        return mStartDateCriteria;
    }

    public void setStartDateCriteria(Date startDateCriteria) {
        mStartDateCriteria = startDateCriteria;
    }

    public Date getEndDateCriteria() {
        return mEndDateCriteria;
    }

    public void setEndDateCriteria(Date endDateCriteria) {
        mEndDateCriteria = endDateCriteria;
    }
}
