/*
 * Each call builds its own SimpleDateFormat, so the static methods share no format object between
 * threads. Every format built here uses the default time zone and locale.
 */
package com.zenmero.leque.common.libraly.utils.date;

import com.zenmero.leque.common.libraly.utils.assist.WeekAndDayModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1; SUNDAY is 1, so index 0 is Sunday and index 6
     * Saturday.
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" into milliseconds; text that does not parse gives 0.
     */
    public static long parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Uses the caller's format as given, with its own time zone; one format object must not be
     * used from two threads at once.
     */
    public static String formatDate(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * yyyy-MM-dd
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(millis);
    }

    /**
     * count days in a row, starting with the day of millis.
     */
    public static List<WeekAndDayModel> getWeekDays(long millis, int count) {
        List<WeekAndDayModel> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Example: millis on a Saturday with count 3 gives Saturday, Sunday and Monday, and the
        // MM-dd labels roll over month ends because Calendar.add carries into the month. A count
        // of 0 or less gives an empty list.
        for (int i = 0; i < count; i++) {
            days.add(new WeekAndDayModel(WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1],
                    new SimpleDateFormat("MM-dd").format(calendar.getTime()), formatDate(calendar.getTimeInMillis())));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
