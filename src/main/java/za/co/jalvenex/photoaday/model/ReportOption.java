/*
 * Holds one choice a user can pick when reporting a photo, with an id, a title, an optional
 * description and an int seriousness.
 */
package za.co.jalvenex.photoaday.model;

import java.io.Serializable;

/**
 * Class to represent a ReportOption in the database.
 */
public class ReportOption implements Serializable {

    public String reportOptionId;
    public String reportOptionTitle;
    public String reportOptionDescription;
    public int seriousness;

    /**
     * Leaves reportOptionDescription null.
     */
    public ReportOption(String reportOptionId, String reportOptionTitle, int seriousness) {
        this.reportOptionId = reportOptionId;
        this.reportOptionTitle = reportOptionTitle;
        this.seriousness = seriousness;
    }

    public ReportOption(String reportOptionId, String reportOptionTitle, String reportOptionDescription, int seriousness) {
        this.reportOptionId = reportOptionId;
        this.reportOptionTitle = reportOptionTitle;
        this.reportOptionDescription = reportOptionDescription;
        this.seriousness = seriousness;
    }
}
