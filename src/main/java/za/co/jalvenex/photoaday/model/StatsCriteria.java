/*
 * Plain holder of three int choices for filtering stats, with getters and setters and no range
 * checks, so any int is accepted; each starts at 0.
 */
package za.co.jalvenex.photoaday.model;

import java.io.Serializable;

/**
 * Class to represent a StatsCriteria in the app.
 */
public class StatsCriteria implements Serializable {

    //region Fields

    private int mSelectedCriteria;
    private int mSelectedCriteriaType;
    private int mDateCriteria;

    //endregion

    //region Getters/Setters

    public int getSelectedCriteria() {
        return mSelectedCriteria;
    }

    public void setSelectedCriteria(int mSelectedCriteria) {
        this.mSelectedCriteria = mSelectedCriteria;
    }

    public int getSelectedCriteriaType() {
        return mSelectedCriteriaType;
    }

    public void setSelectedCriteriaType(int mSelectedCriteriaType) {
        this.mSelectedCriteriaType = mSelectedCriteriaType;
    }

    public int getDateCriteria() {
        return mDateCriteria;
    }

    public void setDateCriteria(int mDateCriteria) {
        this.mDateCriteria = mDateCriteria;
    }

    //endregion
}
