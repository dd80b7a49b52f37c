/*
 * Checks LiveListLoader's page arithmetic, and checks GameUrlChecker against the address a
 * GameItem builds.
 */
package com.bratetix.commonapp.livelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.application.TestApp;
import com.bratetix.commonapp.module.game.GameUrlChecker;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class LiveListPagingTest {

    @Test
    public void pagesCountItemsTakenOutOfTheListAndOnlyAFullPageAsksForMore() {
        ArrayList<LiveItem> list = new ArrayList<>(Collections.nCopies(25, new LiveItem()));
        // 25 items at 10 a page make 2 pages with a short last page. With an offset of 5 the count
        // is 30, which gives 3 pages and a full last page. An empty list is not a full page.
        assertEquals(2, LiveListLoader.countPages(list, 10));
        assertEquals(3, LiveListLoader.countPagesWithOffset(list, 10, 5));
        assertFalse(LiveListLoader.isFullPage(list, 10));
        assertTrue(LiveListLoader.isFullPageWithOffset(list, 10, 5));
        assertFalse(LiveListLoader.isFullPage(new ArrayList<LiveItem>(), 10));
    }

    @Test
    public void aGamePageIsKnownByTheAddressItsGameItemBuilds() {
        GameItem game = new GameItem();
        game.gameid = "3";
        // The address that getRealGameUrl builds is recognised as a game page; an ordinary page
        // address and null are not.
        assertTrue(GameUrlChecker.isGameUrl(game.getRealGameUrl("t", "1", "2", null)));
        assertFalse(GameUrlChecker.isGameUrl("http://live-server.example/v5/help"));
        assertFalse(GameUrlChecker.isGameUrl(null));
    }
}
