/*
 * Feeds RankListLoader.parseRankList JSON bodies built by hand and checks the list it returns. A
 * success code with 130 entries yields only the first 100, in order. An error code or an empty
 * body yields null instead of an empty list.
 */
package com.bratetix.commonapp.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.bratetix.commonapp.pojo.rank.list.RankItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RankListLoaderTest {
    /**
     * One loader, built on the Robolectric application, serves both tests, and each call passes
     * null as its first argument.
     */
    private final RankListLoader loader = new RankListLoader(RuntimeEnvironment.getApplication());

    @Test
    public void aRankKeepsItsFirstHundredPlaces() {
        StringBuilder json = new StringBuilder("{\"api_code\":\"200\",\"data\":[");
        // Each entry's total is its own index, so the last kept item, at index 99, must read "99".
        // That proves the cut keeps the leading places in their order.
        for (int i = 0; i < 130; i++) {
            json.append(i == 0 ? "" : ",").append("{\"total\":\"").append(i).append("\"}");
        }
        ArrayList<RankItem> list = loader.parseRankList(null, json.append("]}").toString());
        assertEquals(100, list.size());
        assertEquals("99", list.get(99).total);
    }

    @Test
    public void anErrorCodeOrAnEmptyBodyGivesNoList() {
        assertNull(loader.parseRankList(null, "{\"api_code\":\"500\",\"data\":[]}"));
        assertNull(loader.parseRankList(null, ""));
    }
}
