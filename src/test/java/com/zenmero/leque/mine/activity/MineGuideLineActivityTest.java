/*
 * Opens the guidelines screen without a login and checks its toolbar title and that its text
 * starts at item 1 and reaches item 5 on a new line. The close button must finish the activity.
 */
package com.zenmero.leque.mine.activity;

import android.widget.TextView;

import com.zenmero.leque.AppTestSupport;
import com.zenmero.leque.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MineGuideLineActivityTest extends AppTestSupport {

    @Test
    public void showsTheGuidelines() {
        MineGuideLineActivity a = Robolectric.buildActivity(MineGuideLineActivity.class).setup().get();
        assertEquals(a.getString(R.string.mine_gui_line_title), ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        String text = ((TextView) a.findViewById(R.id.tv_mine_guide_line)).getText().toString();
        // Only the start and the fifth item are checked, so wording inside the items can change
        // without breaking the test.
        assertTrue(text.startsWith("1.") && text.contains("\n5."));
        a.findViewById(R.id.toolbar_close).performClick();
        assertTrue(a.isFinishing());
    }
}
