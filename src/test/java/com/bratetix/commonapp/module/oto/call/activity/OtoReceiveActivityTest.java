/*
 * Checks that the call-receiving activity keeps only the first user id it is handed. It accepts a
 * posted user detail only when that detail's userid matches the kept id, and it finishes when the
 * id is empty. The first activity is registered on the default EventBus so the posted details
 * reach it, and it is unregistered before the second activity is built so later posts in the same
 * process skip it.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.application.TestApp;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.pojo.user.User;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class OtoReceiveActivityTest {

    /**
     * Each call makes a new User, so assertSame can tell which posted detail the activity kept.
     */
    private static OtherUserData detail(String userid) {
        OtherUserData data = new OtherUserData();
        data.userid = userid;
        data.user = new User();
        return data;
    }

    @Test
    public void theCalleeTakesTheFirstRemoteAccountAndShowsOnlyThatUsersDetail() {
        OtoReceiveActivity activity = Robolectric.buildActivity(OtoReceiveActivity.class).get();
        EventBus.getDefault().register(activity);
        // as RoomService hands over the room's one-to-one user
        activity.onOneToOneUser("7");
        // A later id must not replace the first one: targetUserId stays "7".
        activity.onOneToOneUser("8");
        assertEquals("7", activity.targetUserId);
        EventBus.getDefault().post(detail("8"));
        // The detail for "8" is not for the target user, so remoteUser is still null after it.
        assertNull(activity.remoteUser);
        OtherUserData mine = detail("7");
        EventBus.getDefault().post(mine);
        assertSame(mine.user, activity.remoteUser);
        EventBus.getDefault().unregister(activity);

        // This activity is never registered, since only the direct onOneToOneUser call matters
        // here.
        OtoReceiveActivity empty = Robolectric.buildActivity(OtoReceiveActivity.class).get();
        empty.onOneToOneUser("");
        assertTrue(empty.isFinishing());
    }
}
