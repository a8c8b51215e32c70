/*
 * Loads the teaching-places list after login and checks store rows by adapter position. It then
 * drags the list down by touch to start a refresh and counts the adapter's onChanged calls to see
 * that the data reloads exactly once.
 */
package com.zenmero.leque.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.zenmero.leque.AppTestSupport;
import com.zenmero.leque.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicInteger;

import static com.zenmero.leque.mine.activity.ActionSportNotesActivityTest.rowText;
import static org.junit.Assert.assertEquals;

public class MineTeachPlaceActivityTest extends AppTestSupport {

    @Test
    public void listsStoresAndPullToRefreshLoadsThemAgain() throws Exception {
        login();
        MineTeachPlaceActivity a = Robolectric.buildActivity(MineTeachPlaceActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_mine_info);
        // Position 2 is the second store, behind the header at 0, so waiting for it means both
        // stores are bound.
        await(() -> "Riverside Store".equals(rowText(list, 2, R.id.tv_item_mine_place_name)));
        assertEquals("1 Center Road", rowText(list, 1, R.id.tv_item_mine_place_address));

        AtomicInteger reloads = new AtomicInteger();
        // The observer is registered after the first load, so only the full data-set change from
        // the refresh is counted; item-range notifications do not call onChanged.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloads.incrementAndGet();
            }
        });
        // Pull the top of the list down by 400 px and let go.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // After the down at y 10, ten moves in 40 px steps go from y 50 to y 410, each at a later
        // event time, so the drag covers 400 px.
        for (int y = 50; y <= 410; y += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 420, MotionEvent.ACTION_UP, 100, 410, 0));
        await(() -> reloads.get() == 1);
        // After the reload the list again holds two stores plus the header and footer.
        assertEquals(2 + 2, list.getAdapter().getItemCount());
    }
}
