package com.bratetix.huawei;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonbase.event.PayBackStatusData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HuaweiPayTest {
    private PayBackStatusData result;

    @Subscribe
    public void onPayBack(PayBackStatusData data) {
        result = data;
    }

    @After
    public void tearDown() {
        HuaweiPay.setPaid(false);
        HuaweiPay.release();
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aPaymentStaysUnpaidUnlessTheTestSetsItPaid() {
        EventBus.getDefault().register(this);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        HuaweiPay pay = new HuaweiPay();
        pay.setPayIntent(new Intent().putExtra("orderId", "o1"));

        pay.pay(activity);
        assertFalse(result.success);

        HuaweiPay.init(activity);
        pay.pay(activity);
        assertFalse(result.success);

        HuaweiPay.setPaid(true);
        pay.pay(activity);
        assertTrue(result.success);

        HuaweiPay.release();
        pay.pay(activity);
        assertFalse(result.success);
    }
}
