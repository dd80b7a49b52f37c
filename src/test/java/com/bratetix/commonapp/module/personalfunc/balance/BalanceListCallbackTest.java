/*
 * Unit-tests BalanceListCallback directly on a BalanceLoader and catches what it posts on the
 * default EventBus through this class's own @Subscribe method. A successful response must post the
 * loader's own BalanceListData with only the first option selected, keep androidalitype, and reset
 * the retry count. A failure with the count already at 4 resets the count and posts nothing.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BalanceListCallbackTest {
    /**
     * The last BalanceListData received from the bus; it stays null when nothing is posted.
     */
    private BalanceListData posted;

    @Subscribe
    public void onList(BalanceListData data) {
        posted = data;
    }

    @After
    public void tearDown() {
        // The default bus is shared by all tests, so this instance is unregistered after each one.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void firstOptionIsPreselectedAndTheRetryCountResets() {
        EventBus.getDefault().register(this);
        BalanceLoader loader = new BalanceLoader(RuntimeEnvironment.getApplication());
        loader.balanceListData = new BalanceListData();
        loader.retryCount = 2;
        new BalanceListCallback(loader).onSuccess(null,
                "{\"api_code\":\"200\",\"data\":[{\"balance\":\"6\"},{\"balance\":\"30\"}],\"androidalitype\":\"a\"}");
        // The same instance, not a fresh one: the callback fills and posts the loader's own data
        // object.
        assertSame(loader.balanceListData, posted);
        assertTrue(posted.list.get(0).selected);
        assertFalse(posted.list.get(1).selected);
        assertEquals("a", posted.androidalitype);
        assertEquals(0, loader.retryCount);
    }

    @Test
    public void aFailureAfterTooManyRetriesStopsWithoutPosting() {
        EventBus.getDefault().register(this);
        BalanceLoader loader = new BalanceLoader(RuntimeEnvironment.getApplication());
        loader.balanceListData = new BalanceListData();
        // Already at 4 retries, the count the test name treats as too many.
        loader.retryCount = 4;
        new BalanceListCallback(loader).onFailure(null, new RuntimeException("down"));
        assertEquals(0, loader.retryCount);
        assertNull(posted);
    }
}
