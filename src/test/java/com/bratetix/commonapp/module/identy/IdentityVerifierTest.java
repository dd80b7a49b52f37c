/*
 * Checks the identity verifier under Robolectric, with a test activity as its host and the test
 * itself subscribed to the default EventBus to collect every IdentityStatusData posted. The first
 * test starts a face check that ends in an error toast and must post no status. The second feeds
 * server replies straight into RpbResultCallback and expects only rpbStatusCode 1 to post a status
 * marked both success and isAli.
 */
package com.bratetix.commonapp.module.identy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.application.abs.AbsApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = IdentityVerifierTest.TestApp.class)
public class IdentityVerifierTest {

    public static class TestApp extends AbsApp {
    }

    public static class Page extends BaseActivity {
        @Override
        protected void onSetContentView(Bundle savedInstanceState) {
            // Any built-in layout will do; the activity only serves as the verifier's host page.
            setContentView(android.R.layout.simple_list_item_1);
        }
    }

    private final List<IdentityStatusData> posted = new ArrayList<>();
    private Page page;
    private IdentityVerifier verifier;

    @Subscribe
    public void onStatus(IdentityStatusData data) {
        posted.add(data);
    }

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(Page.class).setup().get();
        verifier = new IdentityVerifier(page.getApplication());
        // Set directly on the field, so the verifier already has the page before startAliAuth
        // runs.
        verifier.activity = page;
        // Registered after setup, so only statuses posted by the tests are collected; tearDown
        // unregisters so the shared default bus keeps no old test instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void faceCheckThatCannotRunNeverPasses() {
        verifier.startAliAuth(page, "token-from-server");
        // Runs the queued main-looper tasks, so a toast shown from a posted task is visible to
        // ShadowToast.
        shadowOf(Looper.getMainLooper()).idle();

        // The start flag is set even though the check ended in an error.
        assertTrue(verifier.consumeRpbStarted());
        assertEquals("验证系统异常！", ShadowToast.getTextOfLatestToast());
        assertTrue(posted.isEmpty());
    }

    @Test
    public void onlyStatusOneFromTheServerCountsAsPassed() {
        RpbResultCallback callback = new RpbResultCallback(verifier);
        // Status 2 with api_code 200 still counts as not passed: a toast and no posted status.
        callback.onSuccess(null, "{\"api_code\":\"200\",\"rpbStatusCode\":\"2\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("实人认证不通过！", ShadowToast.getTextOfLatestToast());
        assertTrue(posted.isEmpty());

        callback.onSuccess(null, "{\"api_code\":\"200\",\"rpbStatusCode\":\"1\"}");
        // No looper idle is needed here; the status is already posted when onSuccess returns.
        assertEquals(1, posted.size());
        assertTrue(posted.get(0).success && posted.get(0).isAli);
    }
}
