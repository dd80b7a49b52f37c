/*
 * Binds one EmptyDataAdapter holder twice, first to a loading item and then to an empty one. Each
 * time it checks which views show and whether a tap calls the callback's reset.
 */
package com.bratetix.commonapp.module.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EmptyDataAdapterTest {

    @Test
    public void onlyTheEmptyStateAsksToLoadAgain() {
        // An array, so that the anonymous callback can count its calls.
        int[] resets = {0};
        ArrayList<EmptyData> items = new ArrayList<>();
        items.add(new EmptyData());
        EmptyDataAdapter adapter = new EmptyDataAdapter(RuntimeEnvironment.getApplication(), items);
        adapter.setCallback(new EmptyStateAdapter() {
            @Override
            public void reset() {
                resets[0]++;
            }
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        EmptyDataAdapter.EmptyHolder holder = adapter.onCreateViewHolder(parent, 0);
        // A default EmptyData shows the loading view and takes no tap: performClick returns false
        // because no click listener is set.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.loadingView.getVisibility());
        assertFalse(holder.itemView.performClick());

        items.set(0, new EmptyData(EmptyData.EMPTY));
        // Rebinding the same holder to EMPTY hides the loading view, shows the text and makes a
        // tap call reset exactly once.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.loadingView.getVisibility());
        assertEquals(View.VISIBLE, holder.textView.getVisibility());
        assertTrue(holder.itemView.performClick());
        assertEquals(1, resets[0]);
    }
}
