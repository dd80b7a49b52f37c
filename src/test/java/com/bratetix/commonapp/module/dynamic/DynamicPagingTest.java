/*
 * Checks DynamicListLoader's page arithmetic and how DynamicListManager puts pages into a shared
 * list. In that list, a null entry is the footer that asks for the next page.
 */
package com.bratetix.commonapp.module.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

@RunWith(RobolectricTestRunner.class)
public class DynamicPagingTest {

    /**
     * n posts with ids "0" up to n-1.
     */
    private static ArrayList<DynamicItem> posts(int n) {
        ArrayList<DynamicItem> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            DynamicItem item = new DynamicItem();
            item.id = String.valueOf(i);
            list.add(item);
        }
        return list;
    }

    @Test
    public void theNextPageComesFromTheLoadedCountAndOnlyAFullPageAsksForMore() {
        // 45 posts at 20 a page are 2 whole pages, and an empty list is 0. 40 posts make a full
        // page and 45 do not. With addCount -1, 21 becomes 20 and is full, while 1 becomes 0 and
        // is not.
        assertEquals(2, DynamicListLoader.getDynamicPageCount(posts(45), 20));
        assertEquals(0, DynamicListLoader.getDynamicPageCount(posts(0), 20));
        assertTrue(DynamicListLoader.isDynamicPageFull(posts(40), 20));
        assertFalse(DynamicListLoader.isDynamicPageFull(posts(45), 20));
        // an advert row is no post: addCount -1 takes it off the count
        assertTrue(DynamicListLoader.isDynamicPageFull(posts(21), 20, -1));
        assertFalse(DynamicListLoader.isDynamicPageFull(posts(1), 20, -1));
    }

    @Test
    public void aFullPageEndsInAFooterThatTheNextPageReplaces() {
        DynamicListManager manager = new DynamicListManager(Robolectric.buildActivity(Activity.class).get());
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        PullLayout pullLayout = new PullLayout(activity);
        ArrayList<DynamicItem> items = posts(5);

        // the first page replaces what was shown; it is full, so a null footer follows
        manager.bindPullPageWithOffset(pullLayout, items, 0, 2, 0, posts(2), 0);
        // The 5 old items give way to the 2 new posts plus the footer, so the list has 3 entries
        // with null last.
        assertEquals(3, items.size());
        assertNull(items.get(2));

        // a short second page takes the footer's place and ends the list
        manager.bindPullPageWithOffset(pullLayout, items, 2, 2, 0, posts(1), 0);
        // The one post sits at index 2, where the footer was; no new footer is added, so the size
        // stays 3.
        assertEquals(3, items.size());
        assertNotNull(items.get(2));
    }
}
