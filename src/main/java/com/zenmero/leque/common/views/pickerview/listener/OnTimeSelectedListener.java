package com.zenmero.leque.common.views.pickerview.listener;

import com.zenmero.leque.common.views.pickerview.TimePickerDialog;

/**
 * Receives the time confirmed in a TimePickerDialog, as epoch millis. The dialog calls
 * onTimeSelected, which hands over to onDateSet unless overridden, so a listener overrides
 * whichever of the two it likes.
 */
public interface OnTimeSelectedListener {

    default void onTimeSelected(TimePickerDialog dialog, long millseconds) {
        onDateSet(dialog, millseconds);
    }

    default void onDateSet(TimePickerDialog dialog, long millseconds) {
    }
}
