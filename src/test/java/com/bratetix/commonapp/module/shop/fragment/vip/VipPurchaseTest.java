/*
 * Opens PayChooseActivity directly with the extras the VIP page passes when no channel was picked:
 * PAYTYPE 8 and a VipPayInfo with paytype "3" and price "30". It checks that the activity reports
 * the payment failure by toast and does not finish.
 */
package com.bratetix.commonapp.module.shop.fragment.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.activity.pay.PayChooseActivity;
import com.bratetix.commonapp.widget.activity.pay.VipPayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {

    @Test
    public void aVipBoughtWithoutPaymentFailsAndTheScreenStaysOpen() {
        // what the VIP page hands the pay chooser when no channel was picked
        VipPayInfo info = new VipPayInfo();
        info.paytype = "3";
        info.price = "30";
        Intent intent = new Intent().putExtra("PAYTYPE", 8).putExtra("VIPPAYINFO", info);
        PayChooseActivity activity = Robolectric.buildActivity(PayChooseActivity.class, intent).setup().get();
        // Runs the work posted to the main thread, so the failure toast exists before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.google_pay_failure), ShadowToast.getTextOfLatestToast());
        // A failed payment must leave the chooser open.
        assertFalse(activity.isFinishing());
    }
}
