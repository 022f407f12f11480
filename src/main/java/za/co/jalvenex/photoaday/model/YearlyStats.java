package za.co.jalvenex.photoaday.model;

import com.google.firebase.database.Exclude;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Class to represent a Yearly Stats in the database.
 */
public class YearlyStats extends OverviewStats implements Serializable {

    //region Fields

    /**
     * Key - Month
     * Value - Object - {@link MonthlyStats}
     */
    public Map<String, Object> monthlyStats;

    //endregion

    //region Constructor

    public YearlyStats() {
        super();
    }

    //endregion

    //region Methods

    @Exclude
    public MonthlyStats getMonthlyStats(String month) {
        MonthlyStats stats = null;

        if (monthlyStats != null) {
            stats = new Gson().fromJson(new Gson().toJson(monthlyStats.get(month)), MonthlyStats.class);
        }

        return stats;
    }

    @Exclude
    public void setMonthlyStats(String month, MonthlyStats monthlyStats) {
        if (this.monthlyStats == null) {
            this.monthlyStats = new HashMap<>();
        }

        this.monthlyStats.put(month, monthlyStats);
    }

    //endregion
}
