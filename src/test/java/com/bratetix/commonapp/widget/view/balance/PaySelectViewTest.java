/*
 * Checks that PaySelectView.setPayType hides a channel whose type is "0" and preselects an allowed
 * one, ali here. Tapping another channel's child view then moves the single selection to it, both
 * in the is...Selected flags and in the views' selected state.
 */
package com.bratetix.commonapp.widget.view.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.bratetix.commonapp.widget.activity.pay.ChargePayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaySelectViewTest {

    @Test
    public void firstAllowedChannelStartsPickedAndATapPicksAnother() {
        PaySelectView view = new PaySelectView(RuntimeEnvironment.getApplication());
        ChargePayInfo info = new ChargePayInfo();
        // "0" hides the wx child, while "sdk" and "h5" both leave their channel usable.
        info.wxpaytype = "0";
        info.alipaytype = "sdk";
        info.hwpaytype = "h5";

        view.setPayType(info);

        assertEquals(View.GONE, view.getChildAt(PaySelectView.WX).getVisibility());
        assertTrue(view.isAliPaySelected());
        assertFalse(view.isWxPaySelected());

        // WX, ALI and HW are child indexes, so getChildAt reaches each channel's view directly.
        view.getChildAt(PaySelectView.HW).performClick();

        assertTrue(view.isHwPaySelected());
        assertFalse(view.isAliPaySelected());
        assertTrue(view.getChildAt(PaySelectView.HW).isSelected());
        assertFalse(view.getChildAt(PaySelectView.ALI).isSelected());
    }
}
