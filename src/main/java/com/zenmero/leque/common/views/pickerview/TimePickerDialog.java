/*
 * The working time lives in the Calendar current and the bounds in min and max, all reloaded from
 * the millis fields whenever the view is created. Each wheel change and the confirm click run
 * readPickers then applyBounds. The wheel values are written into current from the year down, then
 * every field is clamped and each wheel's range and value are redrawn. Hidden wheels still take
 * part, so their fields are kept but also bounded.
 */
package com.zenmero.leque.common.views.pickerview;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.zenmero.leque.R;
import com.zenmero.leque.common.views.pickerview.data.Type;
import com.zenmero.leque.common.views.pickerview.listener.OnTimeSelectedListener;

import java.util.Calendar;

/**
 * Date or hours-and-minutes picker with a wheel per field, built by TimePickerBuilder. Each wheel
 * offers only the values that keep the time within the minimum and maximum (both inclusive). On
 * confirm the listener gets the picked time in millis (seconds zeroed) and the next show starts
 * from it.
 */
public class TimePickerDialog extends DialogFragment implements NumberPicker.OnValueChangeListener, View.OnClickListener {

    /**
     * The wheels in order; the first three are the date. Months are shown from 1.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    /**
     * Added to a field's Calendar value for display and subtracted when read back, because
     * Calendar.MONTH counts from 0.
     */
    private static final int[] SHOWN_OFFSET = {0, 1, 0, 0, 0};
    private static final int[] PICKER_IDS = {R.id.np_time_picker_year, R.id.np_time_picker_month, R.id.np_time_picker_day,
            R.id.np_time_picker_hour, R.id.np_time_picker_minute};

    private Type type = Type.YEAR_MONTH_DAY;
    private OnTimeSelectedListener listener;
    /**
     * 0 starts from the time the dialog opens.
     */
    private long currentTime;
    private long minTime = 0L;
    /**
     * 2100-01-01, the default upper bound.
     */
    private long maxTime = 4102444800000L;
    private boolean cyclic = true;

    private final Calendar current = Calendar.getInstance();
    private final Calendar min = Calendar.getInstance();
    private final Calendar max = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_time_picker, container, false);
        // Reloaded on each view creation so builder values take effect; seconds and millis are
        // zeroed so the confirmed time is a whole minute.
        min.setTimeInMillis(minTime);
        max.setTimeInMillis(maxTime);
        current.setTimeInMillis(currentTime == 0 ? System.currentTimeMillis() : currentTime);
        current.set(Calendar.SECOND, 0);
        current.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < FIELDS.length; i++) {
            pickers[i] = root.findViewById(PICKER_IDS[i]);
            // The first three wheels show for YEAR_MONTH_DAY and the last two otherwise.
            pickers[i].setVisibility((i < 3) == (type == Type.YEAR_MONTH_DAY) ? View.VISIBLE : View.GONE);
            pickers[i].setOnValueChangedListener(this);
        }
        root.findViewById(R.id.btn_time_picker_cancel).setOnClickListener(this);
        root.findViewById(R.id.btn_time_picker_sure).setOnClickListener(this);
        // Clamps the start time into the bounds and fills every wheel before the first draw.
        applyBounds();
        return root;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        readPickers();
        applyBounds();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_time_picker_sure) {
            // Runs the same read-and-clamp as a wheel change, so the reported time lies within the
            // bounds.
            readPickers();
            applyBounds();
            currentTime = current.getTimeInMillis();
            // A dialog restored by the system after recreation has lost its listener.
            if (listener != null) {
                listener.onTimeSelected(this, currentTime);
            }
        }
        // Cancel leaves currentTime alone, so the next show starts from the last confirmed time.
        dismiss();
    }

    private void readPickers() {
        // The year goes first so that each later field is clamped to what is already set. With
        // current at Jan 31 and Feb picked, the month step gives Feb 28 in a non-leap year, and
        // the day wheel's 31 is then cut to 28.
        for (int i = 0; i < FIELDS.length; i++) {
            setField(FIELDS[i], pickers[i].getValue() - SHOWN_OFFSET[i]);
        }
    }

    /**
     * Sets one field, keeping the day within the month so that no field rolls over into another.
     */
    private void setField(int field, int value) {
        // The day is parked at 1 while another field changes, because a lenient Calendar would
        // turn Jan 31 with the month set to Feb into a March date. The day is then restored, cut
        // to the month's length.
        int day = field == Calendar.DAY_OF_MONTH ? value : current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        if (field != Calendar.DAY_OF_MONTH) {
            current.set(field, value);
        }
        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Limits each field, from the year down, to its range: the minimum's (maximum's) value bounds a
     * field while every field above it equals the minimum's (maximum's). Then shows the result.
     */
    private void applyBounds() {
        // Example, ignoring max: min 2020-03-15 10:00 and current 2020-05-10 08:00. The year 2020
        // equals min's, so the month's low is March. May is above it, so atMin turns false and day
        // and hour take their full ranges, leaving the time unchanged.
        boolean atMin = true;
        boolean atMax = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            // getActual* reads current, whose higher fields were already set earlier in this loop.
            int low = atMin ? min.get(field) : current.getActualMinimum(field);
            int high = atMax ? max.get(field) : current.getActualMaximum(field);
            int value = Math.max(low, Math.min(high, current.get(field)));
            setField(field, value);
            atMin &= value == low;
            atMax &= value == high;

            NumberPicker picker = pickers[i];
            // Dropping the minimum to 0 first keeps the range from being inverted when the new
            // maximum is below the old minimum.
            picker.setMinValue(0);
            picker.setMaxValue(high + SHOWN_OFFSET[i]);
            picker.setMinValue(low + SHOWN_OFFSET[i]);
            picker.setValue(value + SHOWN_OFFSET[i]);
            picker.setWrapSelectorWheel(cyclic);
        }
    }

    /**
     * Writes straight into one dialog, and build returns that same instance, so later setter calls
     * still change it before its view is created.
     */
    public static class TimePickerBuilder {

        private final TimePickerDialog dialog = new TimePickerDialog();

        public TimePickerBuilder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public TimePickerBuilder setOnTimeSelectedListener(OnTimeSelectedListener listener) {
            dialog.listener = listener;
            return this;
        }

        public TimePickerBuilder setCurrentTime(long millseconds) {
            dialog.currentTime = millseconds;
            return this;
        }

        public TimePickerBuilder setMinTime(long millseconds) {
            dialog.minTime = millseconds;
            return this;
        }

        public TimePickerBuilder setMaxTime(long millseconds) {
            dialog.maxTime = millseconds;
            return this;
        }

        /**
         * Whether the wheels wrap around from their last value to their first.
         */
        public TimePickerBuilder setCyclic(boolean cyclic) {
            dialog.cyclic = cyclic;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
