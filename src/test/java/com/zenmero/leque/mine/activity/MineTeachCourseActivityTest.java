/*
 * Checks the taught-courses screen for two seeded coaches. The first sees one card per group in
 * llyt_content, each with its course tags in a flow layout. The second logs in directly through
 * LoginPresenter with other credentials and sees the blank view and no cards.
 */
package com.zenmero.leque.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmero.leque.AppTestSupport;
import com.zenmero.leque.R;
import com.zenmero.leque.common.util.SpUtil;
import com.zenmero.leque.setting.presenter.LoginPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MineTeachCourseActivityTest extends AppTestSupport {

    @Test
    public void showsOneCardPerGroupWithCourseTags() throws Exception {
        login();
        MineTeachCourseActivity a = Robolectric.buildActivity(MineTeachCourseActivity.class).setup().get();
        ViewGroup content = a.findViewById(R.id.llyt_content);
        // One card is added per group, so two children mean both of the seed's groups have been
        // added.
        await(() -> content.getChildCount() == 2);
        ViewGroup card = (ViewGroup) content.getChildAt(1);
        assertEquals("Personal courses", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup tags = card.findViewById(R.id.flyt_tab_course);
        // The tag layout holds one view per course; this group has three.
        assertEquals(3, tags.getChildCount());
        assertEquals("Personal Strength", ((TextView) tags.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.layout_no_blank).getVisibility());
    }

    @Test
    public void coachWithoutCoursesSeesBlankView() throws Exception {
        // This coach has no courses in the seed. The login is done by hand because login() always
        // uses PHONE and PASSWORD.
        new LoginPresenter().login("13900139000", null, "coach2024");
        await(() -> !TextUtils.isEmpty((String) SpUtil.get("PARAMTER_TOKEN", "")));
        MineTeachCourseActivity a = Robolectric.buildActivity(MineTeachCourseActivity.class).setup().get();
        await(() -> a.findViewById(R.id.layout_no_blank).getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.mine_teach_course_blank), ((TextView) a.findViewById(R.id.tv_no_blank)).getText().toString());
        // An empty result shows only the blank view and adds no card to the content.
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.llyt_content)).getChildCount());
    }
}
