/*
 * Opens the sport-notes screen with counts passed in the intent. Each of its three tabs must fetch
 * its own records the first time it is shown and never again, and the counters must switch to the
 * figures the server returns. rowText, which other tests share, reads one text out of a list row
 * by adapter position. It returns null while the row is not laid out or lacks the view, which lets
 * await poll it.
 */
package com.zenmero.leque.mine.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenmero.leque.AppTestSupport;
import com.zenmero.leque.R;
import com.zenmero.leque.config.AppConfig;
import com.zenmero.leque.mine.model.response.RpsTrainerInfoModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ActionSportNotesActivityTest extends AppTestSupport {

    /** The text of a view in the list row at this adapter position (the refresh header is position 0), or null. */
    static String rowText(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for rows that are not bound or laid out yet,
        // so the method returns null instead of throwing while data loads.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        TextView view = row == null ? null : (TextView) row.itemView.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void eachTabLoadsItsRecordsOnce() throws Exception {
        login();
        // The trainer info is parsed from JSON so that only the three counts are set; they are
        // what the counters show before any reply.
        RpsTrainerInfoModel info = new Gson().fromJson("{\"sport_days_count\":5,\"team_count\":9,\"personal_count\":9}", RpsTrainerInfoModel.class);
        // With index 2 the screen opens on its third tab: the sport list starts GONE and the
        // personal records are the first to load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionSportNotesActivity.class)
                .putExtra(AppConfig.EXTRA_FROM_ACTIVITY_INDEX, 2).putExtra("PARAMETER_SPORT", info);
        ActionSportNotesActivity a = Robolectric.buildActivity(ActionSportNotesActivity.class, intent).setup().get();
        RecyclerView sport = a.findViewById(R.id.rv_action_sport);
        RecyclerView team = a.findViewById(R.id.rv_action_team);
        RecyclerView personal = a.findViewById(R.id.rv_action_personal);
        assertEquals(View.GONE, sport.getVisibility());
        // Before any reply the second counter shows the intent's team_count of 9; once the team
        // records load it shows 3.
        assertEquals("9", ((TextView) a.findViewById(R.id.tv_person_trainer_fuc_two)).getText().toString());

        await(() -> "Personal Pilates&Coach Lin".equals(rowText(personal, 1, R.id.tv_item_action_personal_title)));
        // The third counter changes from the intent's 9 to 4 once the personal records have
        // arrived.
        assertEquals("4", ((TextView) a.findViewById(R.id.tv_person_trainer_fuc_three)).getText().toString());
        assertEquals("第2节/共10节", rowText(personal, 1, R.id.tv_item_sport_personal_lesson));

        a.findViewById(R.id.tv_person_trainer_fuc_one_show).performClick();
        assertEquals(View.VISIBLE, sport.getVisibility());
        await(() -> "City Center Store".equals(rowText(sport, 1, R.id.tv_item_action_sport_title)));
        // Five record rows plus the refresh header and footer give 7 items.
        assertEquals(5 + 2, sport.getAdapter().getItemCount());

        a.findViewById(R.id.tv_person_trainer_fuc_two).performClick();
        await(() -> "Morning Yoga&Coach Lin".equals(rowText(team, 1, R.id.tv_item_action_team_title)));
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_person_trainer_fuc_two)).getText().toString());

        // Loaded tabs are not asked again: with the server gone a request would end in an error toast.
        server.stop();
        a.findViewById(R.id.tv_person_trainer_fuc_three_show).performClick();
        a.findViewById(R.id.tv_person_trainer_fuc_one).performClick();
        // Real time passes so that any request the two clicks started would fail and post its
        // toast; the idle then runs that toast before the check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // The last click went to the first tab, which still shows its list from the records
        // already loaded.
        assertEquals(View.VISIBLE, sport.getVisibility());
    }
}
