/*
 * Checks the sub-tabs of the rank pages through the default EventBus. A controller in week mode
 * posts a WeekSubTopData, and in room mode a RoomCoSubTopData. A view set to the room mode posts a
 * RoomCoSubItemSelectData when a tab is tapped and moves its selection to that tab. The test class
 * itself subscribes and keeps the last event of each type in its fields.
 */
package com.bratetix.commonapp.module.rank.subtopview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bratetix.commonapp.pojo.rank.top.RankTopItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankSubTopTest {
    /**
     * The last board list the controller posted, read by the assertions straight after showAll.
     */
    private SubTopData boards;
    private SubItemSelectData picked;

    /**
     * Events are read right after the posting call, which relies on EventBus's default posting
     * mode delivering them on the caller's thread.
     */
    @Subscribe
    public void onBoards(SubTopData data) {
        boards = data;
    }

    @Subscribe
    public void onPicked(SubItemSelectData data) {
        picked = data;
    }

    @Test
    public void eachPageGetsItsOwnBoardsAndTapsComeBackForThatPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Registration comes before the controller exists, so no posted event is missed.
        EventBus.getDefault().register(this);
        try {
            RankSubTopController controller = new RankSubTopController(activity.getApplication(), activity);
            // In week mode the boards come in a fixed order: "zhubo" first, "tuhao" second.
            controller.setMode(RankSubTopController.WEEK);
            controller.showAll();
            assertTrue(boards instanceof WeekSubTopData);
            assertEquals("zhubo", boards.items.get(0).type);
            assertEquals("tuhao", boards.items.get(1).type);

            controller.setMode(RankSubTopController.ROOM_CO_MODE);
            controller.showAll();
            assertTrue(boards instanceof RoomCoSubTopData);

            RankSubTopView view = new RankSubTopView(activity, null);
            // The mode string decides which select event type a tap posts.
            view.setTopMode("room_co");
            view.setTopItems(activity, boards.items);
            RankTopItem first = boards.items.get(0);
            // After setTopItems the first item is selected without any tap.
            assertSame(first, view.getSelectedTop());
            // The tab views are the view's children in item order, so child 1 is the second board.
            view.getChildAt(1).performClick();
            assertTrue(picked instanceof RoomCoSubItemSelectData);
            assertSame(boards.items.get(1), picked.item);
            assertSame(picked.item, view.getSelectedTop());
        } finally {
            // Unregistering in finally keeps the shared default bus from holding this test
            // instance after a failure.
            EventBus.getDefault().unregister(this);
        }
    }
}
