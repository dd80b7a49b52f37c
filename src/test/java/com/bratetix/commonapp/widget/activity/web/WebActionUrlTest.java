/*
 * Builds WebActionUrl from strings a web page could send and checks what it reads back. It accepts
 * a bare JSON object or JSON percent-encoded after the '?' of a URL. A query that is not JSON
 * makes the constructor throw JSONException. The pay case checks how getParams turns the
 * per-channel types into NormalPayInfo flags.
 */
package com.bratetix.commonapp.widget.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bratetix.commonapp.widget.activity.pay.NormalPayInfo;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebActionUrlTest {

    @Test
    public void actionIsReadFromBareJsonOrFromInsideAnEncodedUrl() throws JSONException {
        WebActionUrl bare = new WebActionUrl("{\"action\":\"share\",\"callback\":1,\"title\":\"t\"}");
        assertEquals("share", bare.getAction());
        // callback is 1 here, so needCallback is true; the URL form has no callback key and gives
        // false.
        assertTrue(bare.needCallback());
        assertEquals("t", bare.getShareTitle());

        // The query after '?' is percent-encoded JSON and must be decoded before parsing for
        // getAction to read close.
        WebActionUrl inUrl = new WebActionUrl("app://action?%7B%22action%22%3A%22close%22%7D");
        assertEquals("close", inUrl.getAction());
        assertFalse(inUrl.needCallback());
    }

    @Test(expected = JSONException.class)
    public void urlWithoutJsonIsRefused() throws JSONException {
        new WebActionUrl("app://action?close");
    }

    @Test
    public void payActionShowsOnlyTheChannelsPaidByH5OrSdk() throws JSONException {
        NormalPayInfo info = new WebActionUrl("{\"action\":\"pay\",\"alipaytype\":\"sdk\",\"wxpaytype\":\"h5\","
                + "\"hwpaytype\":\"none\",\"price\":\"6\",\"paytype\":\"vip\"}").getParams();

        // "sdk" and "h5" each switch their channel on, while "none" leaves the hw channel off.
        assertTrue(info.needAliPay());
        assertTrue(info.needWxPay());
        assertFalse(info.needHwPay());
        assertEquals("6", info.price);
        assertEquals("vip", info.paytype);
    }
}
