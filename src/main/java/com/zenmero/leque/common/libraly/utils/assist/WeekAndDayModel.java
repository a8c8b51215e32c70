/*
 * Holds three preformatted strings, fixed at construction: the weekday label, the month-day label
 * and the full date. Because it is Serializable, a day can be put in a Bundle or an Intent extra.
 */
package com.zenmero.leque.common.libraly.utils.assist;

import java.io.Serializable;

/**
 * One day of the lesson tabs, made by DateUtils.getWeekDays.
 */
public class WeekAndDayModel implements Serializable {
    /**
     * Weekday label taken from DateUtils.WEEKS.
     */
    private String weekStr;
    /**
     * Month and day as MM-dd.
     */
    private String dayStr;
    /**
     * yyyy-MM-dd, as course_schedule takes it.
     */
    private String course_date;

    public WeekAndDayModel(String weekStr, String dayStr, String course_date) {
        this.weekStr = weekStr;
        this.dayStr = dayStr;
        this.course_date = course_date;
    }

    public String getWeekStr() {
        return weekStr;
    }

    public String getDayStr() {
        return dayStr;
    }

    public String getCourse_date() {
        return course_date;
    }
}
