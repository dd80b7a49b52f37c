/*
 * Feeds SignCallback two raw replies, with a SignManager bound to a live SignActivity. A reply
 * with api_code 500 must toast its api_msg and keep the screen open. A reply with api_code 200
 * must set signData.isSignToday, toast sign_success_tip and finish the activity.
 */
package com.bratetix.commonapp.module.sign.newsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.router.impl.SignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignCallbackTest {

    @Test
    public void aSignedReplyClosesTheSignScreenAndARefusalShowsTheServerMessage() {
        SignActivity activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        SignManager manager = new SignManager(activity.getApplication());
        manager.activity = activity;
        // The callback writes the signed flag into this object, so the object must exist before
        // the 200 reply arrives.
        manager.signData = new SignData();

        new SignCallback(manager).onSuccess(null, "{\"api_code\":\"500\",\"api_msg\":\"later\"}");
        // Runs the main-looper tasks, so the toast the callback posted reaches ShadowToast.
        ShadowLooper.idleMainLooper();
        assertEquals("later", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        new SignCallback(manager).onSuccess(null, "{\"api_code\":\"200\"}");
        ShadowLooper.idleMainLooper();
        assertTrue(manager.signData.isSignToday);
        assertEquals(activity.getString(R.string.sign_success_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
