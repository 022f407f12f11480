/*
 * Extends the inherited stats with an id, date stats and two time fields. A new instance requests
 * a server createdAt and takes updatedAt from the device clock. toMap starts from the inherited
 * map and adds this class's keys.
 */
package za.co.jalvenex.photoaday.model;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.ServerValue;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

/**
 * Class to represent a User's Stats in the database.
 */
public class UserStats extends OverviewStats implements Serializable {

    //region Fields

    public String userStatsId;
    public DateStats dateStats;
    public Object createdAt;
    public Object updatedAt;

    //endregion

    //region Constructor

    public UserStats() {
        super();

        this.createdAt = ServerValue.TIMESTAMP;
        this.updatedAt = (new Date()).getTime();
    }

    //endregion

    //region Getters/Setters

    public Object getCreatedAt() {
        return createdAt;
    }

    @Exclude
    public Long getCreatedAtLong() {
        return (Long) this.createdAt;
    }

    @Override
    @Exclude
    public CategoryStat getCategoryStat(String categoryId) {
        // Converts the stored entry to JSON and back with Gson to turn the nested value into a
        // CategoryStat; a missing key gives the JSON null, which comes back as null.
        return new Gson().fromJson(new Gson().toJson(categoryStats.get(categoryId)), CategoryStat.class);
    }

    //endregion

    //region Methods

    @Override
    @Exclude
    public HashMap<String, Object> toMap() {
        // Keys put below replace any same-named key from the inherited map.
        HashMap<String, Object> result = super.toMap();
        result.put("createdAt", this.createdAt);
        result.put("updatedAt", this.updatedAt);
        result.put("dateStats", this.dateStats);
        result.put("userStatsId", this.userStatsId);

        return result;
    }

    //endregion
}
