/*
 * Draws, in one onDraw pass, a grey track, the slots as green bars on it, then a baseline with
 * hour ticks and even-hour labels underneath. Minutes map linearly onto the width between the
 * padding, inset 8dp on each side. setValueTime swaps the slot list and redraws.
 */
package com.zenmero.leque.common.views.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zenmero.leque.R;
import com.zenmero.leque.mine.model.response.SevenDayTrainerItemModel;

import java.util.Calendar;
import java.util.List;

/**
 * A day's time ruler from 05:00 to 23:00 (the span the teaching time picker offers) with a tick
 * every hour, a label every two hours, and each booked slot drawn as a bar over its time. Slot
 * start and end times are epoch millis; the parts outside the ruler are cut off.
 */
public class RulerViewTime extends View {

    /**
     * These are the hours of the first and last tick, giving a span of 18 hours, or 1080 minutes.
     */
    private static final int START_HOUR = 5;
    private static final int END_HOUR = 23;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Calendar calendar = Calendar.getInstance();
    private final float density;
    /**
     * Read on every draw; null draws only the empty track.
     */
    private List<SevenDayTrainerItemModel> slots;

    public RulerViewTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows these slots instead of the previous ones; null shows none.
     */
    public void setValueTime(List<SevenDayTrainerItemModel> slots) {
        this.slots = slots;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is 40dp unless the parent fixes or caps it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (40 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + 8 * density;
        float right = getWidth() - getPaddingRight() - 8 * density;
        float top = getPaddingTop();
        float baseline = getHeight() - getPaddingBottom() - paint.getTextSize() - 4 * density;
        // Pixels per minute of ruler time; a 1080px track gives 1px per minute.
        float perMinute = (right - left) / ((END_HOUR - START_HOUR) * 60);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.col_EEEEEE));
        canvas.drawRect(left, top, right, baseline, paint);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.col_7ECD00));
        if (slots != null) {
            for (SevenDayTrainerItemModel slot : slots) {
                calendar.setTimeInMillis(slot.getStart_time());
                // The start is in minutes from 05:00, taken from the local clock time of
                // start_time, and the end follows from the slot's length. Example: 08:30 to 10:00
                // gives 210 to 300.
                float start = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE) - START_HOUR * 60;
                float end = start + (slot.getEnd_time() - slot.getStart_time()) / 60000f;
                // Clips to the ruler: a slot from 04:00 to 06:00 gives -60..60, cut to 0..60. One
                // from 23:30 gives start 1110 and end 1080, so it is skipped.
                start = Math.max(0, start);
                end = Math.min((END_HOUR - START_HOUR) * 60, end);
                if (end > start) {
                    canvas.drawRect(left + start * perMinute, top, left + end * perMinute, baseline, paint);
                }
            }
        }

        paint.setColor(ContextCompat.getColor(getContext(), R.color.col_999999));
        canvas.drawLine(left, baseline, right, baseline, paint);
        for (int hour = START_HOUR; hour <= END_HOUR; hour++) {
            float x = left + (hour - START_HOUR) * 60 * perMinute;
            canvas.drawLine(x, baseline - 4 * density, x, baseline, paint);
            // Every hour gets a tick; only even hours, 6 to 22, get a label, centred on the tick
            // near the bottom edge.
            if (hour % 2 == 0) {
                canvas.drawText(String.valueOf(hour), x, getHeight() - getPaddingBottom() - 2 * density, paint);
            }
        }
    }
}
