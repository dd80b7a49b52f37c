/*
 * Checks that SysNewsCacheCallback, given a server reply of two notices, fills the open
 * SysListActivity's list with a SysNewsRichAdapter holding two items. It also checks that
 * MessageCache saves the first notice's id, 9, as the newest system id with the read flag cleared.
 */
package com.bratetix.commonapp.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.TestApp;
import com.bratetix.commonapp.cache.message.MessageCache;
import com.bratetix.commonapp.module.message.sys.SysListActivity;
import com.bratetix.commonapp.module.message.sys.adapter.SysNewsRichAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class SysNoticeListTest {

    @Test
    public void fetchedNoticesFillTheListAndANewestIdMarksThemUnread() {
        // The activity is set up first, so the callback has an open list to fill.
        SysListActivity activity = Robolectric.buildActivity(SysListActivity.class).setup().get();
        MessageController loader = new MessageController(App.getApp());
        // The loader is given a fresh, empty notice list before the reply arrives.
        loader.sysMsgList = new SysMsgListData();
        new SysNewsCacheCallback(loader).onSuccess(null,
                "{\"api_code\":\"200\",\"data\":[{\"id\":\"9\",\"title\":\"a\"},{\"id\":\"8\",\"title\":\"b\"}]}");
        RecyclerView list = activity.findViewById(R.id.rv_list);
        assertTrue(list.getAdapter() instanceof SysNewsRichAdapter);
        assertEquals(2, list.getAdapter().getItemCount());
        MessageCache cache = MessageCache.getCache(App.getApp());
        // The first entry of data, id 9 rather than 8, is stored as the newest, and the notices
        // count as unread.
        assertEquals("9", cache.lastsysid);
        assertFalse(cache.lastsysisread);
    }
}
