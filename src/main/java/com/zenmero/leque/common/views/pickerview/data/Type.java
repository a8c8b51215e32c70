package com.zenmero.leque.common.views.pickerview.data;

/**
 * What a TimePickerDialog lets the user pick.
 */
public enum Type {
    /**
     * A date; the time of day stays as it was.
     */
    YEAR_MONTH_DAY,
    /**
     * Hours and minutes; the date stays as it was.
     */
    HOURS_MINS
}
