/*
 * Holds per-year statistics in a map keyed by year for Firebase storage; the accessors convert
 * entries to and from YearlyStats.
 */
package za.co.jalvenex.photoaday.model;

import com.google.firebase.database.Exclude;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DateStats implements Serializable {

    public Map<String, Object> yearlyStats;

    /**
     * Round-trips the stored entry through Gson JSON into a YearlyStats, so a generic map read
     * back from Firebase also converts; a missing year yields null.
     */
    @Exclude
    public YearlyStats getYearlyStats(String yearNo) {
        if (yearlyStats != null) {
            return new Gson().fromJson(new Gson().toJson(yearlyStats.get(yearNo)), YearlyStats.class);
        } else {
            return null;
        }
    }

    @Exclude
    public void setYearlyStats(String yearNo, YearlyStats stats) {
        if (yearlyStats == null) {
            yearlyStats = new HashMap<>();
        }
        yearlyStats.put(yearNo, stats);
    }

}
