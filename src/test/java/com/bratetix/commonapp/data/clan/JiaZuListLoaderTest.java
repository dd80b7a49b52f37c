/*
 * Checks JiaZuListLoader's paging on a plain list, in which a null entry is the footer row and is
 * not counted.
 */
package com.bratetix.commonapp.data.clan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.pojo.clan.JiaZuItem;

import org.junit.Test;

import java.util.ArrayList;

public class JiaZuListLoaderTest {

    @Test
    public void pagingCountsRowsButNotTheFooter() {
        ArrayList<JiaZuItem> items = new ArrayList<>();
        assertEquals(0, JiaZuListLoader.getNextPosition(items, 2));
        assertFalse(JiaZuListLoader.hasMorePage(items, 2));
        items.add(new JiaZuItem());
        items.add(new JiaZuItem());
        items.add(null);
        // Two rows plus the footer at a page size of 2 give next position 1 and a full page.
        // Adding a third row makes the last page short, so there are no more pages.
        assertEquals(1, JiaZuListLoader.getNextPosition(items, 2));
        assertTrue(JiaZuListLoader.hasMorePage(items, 2));
        items.add(new JiaZuItem());
        assertFalse(JiaZuListLoader.hasMorePage(items, 2));
    }
}
