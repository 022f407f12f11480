/*
 * Extends the overview counts with per-week statistics stored under keys made by prefixing the
 * week number with week_, which both accessors add.
 */
package za.co.jalvenex.photoaday.model;

import com.google.firebase.database.Exclude;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MonthlyStats extends OverviewStats implements Serializable {

    public Map<String, Object> weeklyStats; //Key is week_<weekNo> eg: week_2

    /**
     * Callers pass the bare week number, e.g. "2"; Gson round-trips the stored value into
     * WeeklyStats, and an absent week gives null.
     */
    @Exclude
    public WeeklyStats getWeeklyStats(String weekNo) {
        if (weeklyStats != null) {
            return new Gson().fromJson(new Gson().toJson(weeklyStats.get("week_" + weekNo)), WeeklyStats.class);
        } else {
            return null;
        }
    }

    @Exclude
    public void setWeeklyStats(String weekNo, WeeklyStats stats) {
        if (weeklyStats == null) {
            weeklyStats = new HashMap<>();
        }
        weeklyStats.put("week_" + weekNo, stats);
    }
}
