/*
 * Per-period photo statistics: medal tiers, like and post counts, and category stats kept as a raw
 * map, written to Firebase through toMap. setDaysMissed fills photoDaysMissed, kept out of
 * storage, as the day count of the period a StatsCriteria selects minus photoPostsCount, so
 * photoPostsCount must be loaded before it runs. Category entries become CategoryStat through a
 * Gson round trip on each read.
 */
package za.co.jalvenex.photoaday.model;

import com.google.firebase.database.Exclude;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import za.co.jalvenex.photoaday.util.DateUtil;

public class OverviewStats implements Serializable {
    public int diamondCount;
    public int goldCount;
    public int silverCount;
    public int bronzeCount;
    public int photoLikesCount;
    public int photoPostsCount;

    public Map<String, Object> categoryStats;
    @Exclude
    public int photoDaysMissed;

    /**
     * timeCreated is epoch milliseconds and must be non-null, since it is unboxed into a Date. For
     * codes 2, 3 and 4, getDateCriteria gives the year, Calendar's 0-based month or a
     * WEEK_OF_MONTH number.
     */
    @Exclude
    public void setDaysMissed(Long timeCreated, StatsCriteria criteria) {
        Calendar recordedTime = Calendar.getInstance();
        recordedTime.setTime(new Date(timeCreated));
        long daysBetween = 0;
        int totalDays = 0;
        //Skip calculation if no criteria is set.
        if (criteria != null) {
            switch (criteria.getSelectedCriteria()) {
                case 1: //Total since downloaded
                    // Both ends count, so if daysBetween reports 3, totalDays is 4.
                    daysBetween = DateUtil.daysBetween(recordedTime.getTime(), Calendar.getInstance().getTime());
                    totalDays = (int) daysBetween + 1;
                    break;
                case 2: //Annually
                    // For the current or a later year, count up to today from creation when the
                    // record dates from this year, otherwise from 1 January of the chosen year.
                    if (Calendar.getInstance().get(Calendar.YEAR) <= criteria.getDateCriteria()) {
                        Calendar todayYear = Calendar.getInstance();
                        if (todayYear.get(Calendar.YEAR) == recordedTime.get(Calendar.YEAR)) {
                            daysBetween = DateUtil.daysBetween(recordedTime.getTime(), Calendar.getInstance().getTime());
                        } else {
                            todayYear.set(Calendar.YEAR, criteria.getDateCriteria());
                            todayYear.set(Calendar.MONTH, Calendar.JANUARY);
                            todayYear.set(Calendar.DAY_OF_MONTH, 1);
                            daysBetween = DateUtil.daysBetween(todayYear.getTime(), Calendar.getInstance().getTime());
                        }
                        totalDays = (int) daysBetween + 1;
                    } else {
                        //Get the absolute number of days in the year.
                        recordedTime.set(Calendar.YEAR, criteria.getDateCriteria());
                        // 365 or 366 for a past year, counted in full even if the record was
                        // created partway through it.
                        totalDays = recordedTime.getActualMaximum(Calendar.DAY_OF_YEAR);
                    }
                    break;
                case 3: //Monthly
                    // For the current or a later month, count from its first day to today,
                    // ignoring the creation date; only months are compared, and the year is always
                    // the current one.
                    if (Calendar.getInstance().get(Calendar.MONTH) <= criteria.getDateCriteria()) {
                        Calendar todayMonth = Calendar.getInstance();
                        todayMonth.set(Calendar.MONTH, criteria.getDateCriteria());
                        todayMonth.set(Calendar.DAY_OF_MONTH, 1);
                        daysBetween = DateUtil.daysBetween(todayMonth.getTime(), Calendar.getInstance().getTime());
                        totalDays = (int) daysBetween + 1;
                    } else {
                        Calendar todayMonth = Calendar.getInstance();
                        // An earlier month counts from creation to its last day only if the record
                        // was created in that month this year: created on the 20th of a 30-day
                        // month gives 11 if daysBetween reports 10. Other earlier months count in
                        // full.
                        if (todayMonth.get(Calendar.YEAR) == recordedTime.get(Calendar.YEAR) && criteria.getDateCriteria() == recordedTime.get(Calendar.MONTH)) {
                            todayMonth.set(Calendar.MONTH, criteria.getDateCriteria());
                            todayMonth.set(Calendar.DAY_OF_MONTH, todayMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
                            daysBetween = DateUtil.daysBetween(recordedTime.getTime(), todayMonth.getTime());
                            totalDays = (int) daysBetween + 1;
                        } else {
                            //Get the absolute number of days in the month.
                            todayMonth.set(Calendar.MONTH, criteria.getDateCriteria());
                            todayMonth.set(Calendar.DAY_OF_MONTH, 1);
                            totalDays = todayMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
                        }
                    }
                    break;
                case 4: //This week
                    Calendar nowCal = Calendar.getInstance();
                    // Sunday is set as the first day of the week on both calendars, which decides
                    // how WEEK_OF_MONTH is numbered.
                    nowCal.setFirstDayOfWeek(Calendar.SUNDAY);
                    recordedTime.setFirstDayOfWeek(Calendar.SUNDAY);

                    //If this week is the same or less than the current week selected.
                    if (nowCal.get(Calendar.WEEK_OF_MONTH) <= criteria.getDateCriteria()) {
                        Calendar previousWeekCal = Calendar.getInstance();
                        previousWeekCal.setFirstDayOfWeek(Calendar.SUNDAY);
                        // Walks back one day at a time to Sunday, stopping at the 1st when the
                        // week began in the previous month; a Saturday the 3rd in a month starting
                        // on Thursday stops at the 1st.
                        while (true) {
                            //Step back until the first day of the week is reached.
                            if (previousWeekCal.get(Calendar.DAY_OF_WEEK) > previousWeekCal.getFirstDayOfWeek()) {
                                previousWeekCal.add(Calendar.DAY_OF_MONTH, -1);
                                //If the month has changed
                                if (previousWeekCal.get(Calendar.MONTH) != nowCal.get(Calendar.MONTH)) {
                                    previousWeekCal.add(Calendar.DAY_OF_MONTH, 1); //add 1 cause you went to far.
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        // Days from that start through today: Wednesday the 10th after Sunday the
                        // 7th gives 10 - 7 + 1 = 4; the Saturday 3rd case gives 3.
                        totalDays = nowCal.get(Calendar.DAY_OF_MONTH) - previousWeekCal.get(Calendar.DAY_OF_MONTH) + 1;
                    } else {
                        //Get the absolute number of days in the week.
                        recordedTime.set(Calendar.WEEK_OF_MONTH, criteria.getDateCriteria());
                        // getActualMaximum(DAY_OF_WEEK) is 7, so an earlier week always counts as
                        // 7 days.
                        totalDays = recordedTime.getActualMaximum(Calendar.DAY_OF_WEEK);
                    }
                    break;
            }
        }
        // With null criteria or a code other than 1 to 4, totalDays stays 0 and the result is
        // minus photoPostsCount; more posts than days also gives a negative value.
        photoDaysMissed = totalDays - photoPostsCount;
    }

    /**
     * categoryStats must be non-null; an absent name serializes as null and returns null.
     */
    @Exclude
    public CategoryStat getCategoryStat(String categoryName) {
        return new Gson().fromJson(new Gson().toJson(categoryStats.get(categoryName)), CategoryStat.class);
    }

    /**
     * Keys match the field names; photoDaysMissed is not included.
     */
    @Exclude
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("diamondCount", diamondCount);
        result.put("goldCount", goldCount);
        result.put("silverCount", silverCount);
        result.put("bronzeCount", bronzeCount);
        result.put("photoLikesCount", photoLikesCount);
        result.put("photoPostsCount", photoPostsCount);
        result.put("categoryStats", categoryStats);
        return result;
    }

    @Override
    public String toString() {
        return "OverviewStats{" +
                "diamondCount=" + diamondCount +
                ", goldCount=" + goldCount +
                ", silverCount=" + silverCount +
                ", bronzeCount=" + bronzeCount +
                ", photoLikesCount=" + photoLikesCount +
                ", photoPostsCount=" + photoPostsCount +
                ", categoryStats=" + categoryStats +
                '}';
    }
}
