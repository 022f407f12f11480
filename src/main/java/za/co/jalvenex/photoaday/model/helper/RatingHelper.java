/*
 * Defines the four rating badges and maps rating types, ids and strings to badge drawables.
 * getRatings builds new, unselected Rating objects in a fixed order on each call, and
 * getRatingById scans that fresh list. The icon methods map types directly without building it.
 */
package za.co.jalvenex.photoaday.model.helper;

import android.support.annotation.DrawableRes;

import java.util.ArrayList;
import java.util.List;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.model.Rating;
import za.co.jalvenex.photoaday.model.RatingType;

public class RatingHelper {

    public static List<Rating> getRatings() {
        List<Rating> ratingList = new ArrayList<>();
        // Each badge passes the same drawable for both icon arguments, so a rating looks the same
        // selected or not. Ids are the strings "0" to "3", running from DIAMOND to BRONZE.
        Rating diamond = new Rating("0", RatingType.DIAMOND, false, R.drawable.ic_diamond_badge, R.drawable.ic_diamond_badge, R.color.clrDiamond);
        Rating gold = new Rating("1", RatingType.GOLD, false, R.drawable.ic_gold_badge, R.drawable.ic_gold_badge, R.color.clrGold);
        Rating silver = new Rating("2", RatingType.SILVER, false, R.drawable.ic_silver_badge, R.drawable.ic_silver_badge, R.color.clrSilver);
        Rating bronze = new Rating("3", RatingType.BRONZE, false, R.drawable.ic_bronze_badge, R.drawable.ic_bronze_badge, R.color.clrBronze);

        ratingList.add(diamond);
        ratingList.add(gold);
        ratingList.add(silver);
        ratingList.add(bronze);
        return ratingList;
    }

    @DrawableRes
    public static int getRatingSelectedIconByType(RatingType ratingType) {
        switch (ratingType) {
            case DIAMOND:
                return R.drawable.ic_diamond_badge;
            case GOLD:
                return R.drawable.ic_gold_badge;
            case SILVER:
                return R.drawable.ic_silver_badge;
            case BRONZE:
                return R.drawable.ic_bronze_badge;
        }
        return -1;
    }

    /**
     * Takes no type because every rating shares this one unselected drawable.
     */
    @DrawableRes
    public static int getRatingUnselectedIconByType() {
        return R.drawable.ic_unselected_rating;
    }

    @DrawableRes
    public static int getRatingIconByString(String rating) {
        return getRatingSelectedIconByType(RatingType.fromValue(rating));
    }

    /**
     * Matches the id exactly with String.equals, so "1" returns GOLD, while any other string, or
     * null, returns null.
     */
    public static Rating getRatingById(String stickerId) {
        for (Rating rating : RatingHelper.getRatings()) {
            if (rating.getRatingId().equals(stickerId)) {
                return rating;
            }
        }
        return null;
    }
}
