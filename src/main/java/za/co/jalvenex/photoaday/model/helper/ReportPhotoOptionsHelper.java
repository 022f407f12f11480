/*
 * Builds the fixed list of five reasons a photo can be reported for, in display order. Each reason
 * has a string id from "0" to "4", a user-facing label and one of the level constants below. A new
 * list is created on every call.
 */
package za.co.jalvenex.photoaday.model.helper;

import java.util.ArrayList;
import java.util.List;

import za.co.jalvenex.photoaday.model.ReportOption;

public class ReportPhotoOptionsHelper {
    private static final int MILD = 0;
    private static final int MODERATE = 0;
    private static final int SEVERE = 0;

    public static List<ReportOption> getReportOptions() {
        List<ReportOption> reportOptionList = new ArrayList<>();
        // Ids follow list position, so an option's id equals its index in the returned list.
        ReportOption sexuallyInappropriate = new ReportOption("0", "It's sexually inappropriate", MODERATE);
        ReportOption violentContent = new ReportOption("1", "It's violent or contains prohibited content", SEVERE);
        ReportOption offensive = new ReportOption("2", "It's offensive", MODERATE);
        ReportOption spam = new ReportOption("3", "It's spam", MILD);
        ReportOption other = new ReportOption("4", "Other", MILD);

        reportOptionList.add(sexuallyInappropriate);
        reportOptionList.add(violentContent);
        reportOptionList.add(offensive);
        reportOptionList.add(spam);
        reportOptionList.add(other);

        return reportOptionList;
    }
}
