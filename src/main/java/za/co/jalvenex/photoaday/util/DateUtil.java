package za.co.jalvenex.photoaday.util;

import android.text.format.DateUtils;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date maths and the date formats the app shows.
 */
public class DateUtil {

    // Month names are also keys of the monthly stats in the database, so they never follow the
    // device language.
    private static final String[] MONTHS = DateFormatSymbols.getInstance(Locale.ENGLISH).getMonths();

    public static Date convertMillisecondsToDate(long milliseconds) {
        return new Date(milliseconds);
    }

    /** The given day at 00:00:00.000. */
    public static Date atStartOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** The given day at 23:59:59.999. */
    public static Date atEndOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(atStartOfDay(date));
        calendar.add(Calendar.DATE, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    /** Calendar days from the first date's day to the second's: 0 for the same day, 1 for the next. */
    public static long daysBetween(Date startDate, Date endDate) {
        // Rounded, as a day crossing a daylight saving change is an hour short or long.
        return Math.round((atStartOfDay(endDate).getTime() - atStartOfDay(startDate).getTime()) / (double) DateUtils.DAY_IN_MILLIS);
    }

    /** The English name of a Calendar.MONTH value, 0 being January. */
    public static String getMonthNameForInt(int month) {
        return MONTHS[month];
    }

    /** For example 05 Mar 2019. */
    public static String getStandardDateFormattedTimestamp(Long milliseconds) {
        return format("dd MMM yyyy", milliseconds);
    }

    /** For example 05 Mar 2019 14:30. */
    public static String getStandardDateTimeFormattedTimestamp(Long milliseconds) {
        return format("dd MMM yyyy HH:mm", milliseconds);
    }

    /** For example 2019-03-05 14:30:00, the timestamp form of push notifications. */
    public static String getBaseDateFormattedTimestamp(Long milliseconds) {
        return format(NotificationUtil.BASE_DATE_FORMAT, milliseconds);
    }

    /** How long ago the time was, for example "5 minutes ago" or "Yesterday". */
    public static String getTimeDifferenceDisplayTime(Long milliseconds) {
        return DateUtils.getRelativeTimeSpanString(milliseconds, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    private static String format(String pattern, Long milliseconds) {
        return milliseconds == null ? null : new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(milliseconds));
    }
}
