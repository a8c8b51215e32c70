/*
 * Tests the teaching-time screen: a strip of day rows, each with a ruler of the coach's hours,
 * start and end time pickers, and a button that sends the opening. open logs in and waits until
 * the list is filled and the row at position 2 is bound. pick drives the TimePickerDialog the way
 * a user would. rulerColourAt draws a day's ruler into a bitmap under native graphics and reads
 * the pixel for a given hour. One test opens an hour and sees the ruler repaint; the other two
 * check that an end time not after the start, or a missing day, only shows a tip and sends
 * nothing.
 */
package com.zenmero.leque.mine.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zenmero.leque.AppTestSupport;
import com.zenmero.leque.R;
import com.zenmero.leque.common.views.pickerview.TimePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTeachTimeActivityTest extends AppTestSupport {

    private MineTeachTimeActivity open() throws Exception {
        login();
        MineTeachTimeActivity a = Robolectric.buildActivity(MineTeachTimeActivity.class).setup().get();
        RecyclerView days = a.findViewById(R.id.rv_home_trainer_seven_day);
        // The test waits for both an item count of 8 and a bound holder at position 2, because
        // rows are read through their holders and a count alone does not mean they are laid out.
        await(() -> days.getAdapter().getItemCount() == 8 && days.findViewHolderForAdapterPosition(2) != null);
        return a;
    }

    /** Sets the hours-and-minutes picker that the view opens as a user turning its wheels would, then confirms. */
    private static void pick(MineTeachTimeActivity a, int viewId, int hour, int minute) throws Exception {
        a.findViewById(viewId).performClick();
        await(() -> a.getSupportFragmentManager().findFragmentByTag("hour_minute") != null);
        TimePickerDialog dialog = (TimePickerDialog) a.getSupportFragmentManager().findFragmentByTag("hour_minute");
        int[] ids = {R.id.np_time_picker_hour, R.id.np_time_picker_minute};
        int[] values = {hour, minute};
        for (int i = 0; i < 2; i++) {
            // The wheels are found in the dialog's own view, not the activity's, because they
            // belong to the dialog fragment.
            NumberPicker picker = dialog.getView().findViewById(ids[i]);
            int old = picker.getValue();
            // setValue does not call the change listener, so onValueChange is called by hand with
            // the old and new values, as a turned wheel would report them.
            picker.setValue(values[i]);
            dialog.onValueChange(picker, old, values[i]);
        }
        dialog.getView().findViewById(R.id.btn_time_picker_sure).performClick();
    }

    /** The colour the ruler of the day row at this adapter position draws at this hour. */
    private static int rulerColourAt(RecyclerView days, int position, float hour) {
        View ruler = days.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rulerView_weight_time);
        Bitmap bitmap = Bitmap.createBitmap(ruler.getWidth(), ruler.getHeight(), Bitmap.Config.ARGB_8888);
        ruler.draw(new Canvas(bitmap));
        // Hours 5 to 23 are mapped linearly across the width minus 8 dp on each side. For example,
        // at hour 12.5 on a 1000 px wide view at density 1, x = 8 + 984 × 7.5 / 18 = 418.
        float inset = 8 * ruler.getResources().getDisplayMetrics().density;
        float x = inset + (ruler.getWidth() - 2 * inset) * (hour - 5) / 18;
        return bitmap.getPixel((int) x, ruler.getPaddingTop() + 1);
    }

    @Test
    public void openedTimeShowsOnTheReloadedDay() throws Exception {
        MineTeachTimeActivity a = open();
        RecyclerView days = a.findViewById(R.id.rv_home_trainer_seven_day);
        // The colour at 12:30 is recorded before anything is opened, so the later check only needs
        // it to change.
        int free = rulerColourAt(days, 2, 12.5f);
        // Clicking the row at position 2 selects it; its date text then appears in the choice
        // toast and in the day label.
        days.findViewHolderForAdapterPosition(2).itemView.performClick();
        String tomorrow = ((TextView) days.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_mine_time)).getText().toString();
        assertEquals(a.getString(R.string.mine_teach_time_choice, tomorrow), ShadowToast.getTextOfLatestToast());
        assertEquals(tomorrow, ((TextView) a.findViewById(R.id.tv_action_to_appoint_day)).getText().toString());

        pick(a, R.id.tv_action_to_appoint_time_start, 12, 0);
        // A start of 12:00 and an end of 13:00 place the sampled 12:30 mark inside the opened
        // span.
        pick(a, R.id.tv_action_to_appoint_time_end, 13, 0);
        assertEquals("12:00", ((TextView) a.findViewById(R.id.tv_action_to_appoint_time_start)).getText().toString());
        a.findViewById(R.id.tv_action_to_appoint_buy).performClick();
        await(() -> "Teaching time opened".equals(ShadowToast.getTextOfLatestToast()));
        // The ruler changes only after a later reload of the days, so the pixel is polled rather
        // than checked once.
        await(() -> rulerColourAt(days, 2, 12.5f) != free);
        // After the reload the opened hour is drawn in col_7ECD00.
        assertEquals(a.getResources().getColor(R.color.col_7ECD00), rulerColourAt(days, 2, 12.5f));
    }

    /**
     * A request sent now would come back with a message in a toast (an error one while the server
     * is down); none may replace the tip.
     */
    private static void assertOnlyToast(String tip) throws Exception {
        // The tip is checked twice: right after the click, and again after half a second and an
        // idle, so a reply to any request the click sent would have had time to replace it.
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void endNotAfterStartShowsTipAndSendsNothing() throws Exception {
        MineTeachTimeActivity a = open();
        // The views with ids tv_person_trainer_fuc_two and tv_person_trainer_fuc_three open the
        // pickers here, and both get 14:00, so the end is not after the start.
        pick(a, R.id.tv_person_trainer_fuc_two, 14, 0);
        pick(a, R.id.tv_person_trainer_fuc_three, 14, 0);
        a.findViewById(R.id.tv_action_to_appoint_buy).performClick();
        assertOnlyToast(a.getString(R.string.mine_teach_time_to_open_tip));
    }

    @Test
    public void noDaySelectedShowsTipAndSendsNothing() throws Exception {
        login();
        // The server stops before the screen opens, so the day list never loads and no day is
        // selected; the first toast awaited is the load error.
        server.stop();
        MineTeachTimeActivity a = Robolectric.buildActivity(MineTeachTimeActivity.class).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The click comes after that error toast, so the tip taking its place shows the button was
        // handled.
        a.findViewById(R.id.tv_action_to_appoint_buy).performClick();
        assertOnlyToast(a.getString(R.string.mine_teach_time_init_no));
    }
}
