/*
 * Callback of TimePickerDialog's confirm button, given the dialog and the time with seconds
 * zeroed.
 */
package com.zenmero.leque.common.views.pickerview.listener;

import com.zenmero.leque.common.views.pickerview.TimePickerDialog;

/**
 * Receives the time confirmed in a TimePickerDialog, as epoch millis.
 */
public interface OnTimeSelectedListener {

    void onTimeSelected(TimePickerDialog dialog, long millseconds);
}
