/*
 * Checks that the follow and unfollow callbacks for user 42 each post a FollowUserData on
 * EventBus, and that they add or remove the follow row in the signed-in user's message store. The
 * test subscribes itself, so onFollow keeps the last event in posted. Store lookups run on a
 * joined worker thread and leave their result in found. tearDown unregisters the test and clears
 * the cached user id.
 */
package com.bratetix.commonapp.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.smack.db.table.FollowTable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FollowCallbackTest {
    private FollowUserData posted;
    private FollowTable found;

    @Subscribe
    public void onFollow(FollowUserData data) {
        posted = data;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        UserCache.getInstance().getCache().userid = null;
    }

    // replies arrive on a worker thread, as the store's database wants them
    private static void onWorker(Runnable r) throws InterruptedException {
        // join makes the caller wait, so the fields the runnable set are read only after it ends.
        // An exception thrown in the runnable is not rethrown here.
        Thread t = new Thread(r);
        t.start();
        t.join();
    }

    @Test
    public void aFollowIsStoredAndPostedAndAnUnfollowUndoesIt() throws Exception {
        EventBus.getDefault().register(this);
        Application app = RuntimeEnvironment.getApplication();
        UserCache.getInstance().getCache().userid = "7"; // the signed-in user's store
        UserManager manager = new UserManager(app);
        // Only userid is set, because findFollow looks the row up by that key.
        FollowTable key = new FollowTable();
        key.userid = "42";
        onWorker(() -> new FollowByIdCallback(manager, "42").onSuccess(null, "{\"api_code\":\"200\"}"));
        // isfollow is "1" after a follow and "0" after an unfollow.
        assertEquals("1", posted.isfollow);
        assertEquals("42", posted.userid);
        onWorker(() -> found = new MessageController(app).findFollow(key));
        assertNotNull(found);

        onWorker(() -> new UnfollowByIdCallback(manager, "42").onSuccess(null, "{\"api_code\":\"200\"}"));
        assertEquals("0", posted.isfollow);
        onWorker(() -> found = new MessageController(app).findFollow(key));
        assertNull(found);
    }
}
