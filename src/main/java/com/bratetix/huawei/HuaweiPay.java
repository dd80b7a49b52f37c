package com.bratetix.huawei;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonbase.event.PayBackStatusData;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's wrapper over the in-app billing service of the handset maker. No such service is
 * bound here: init and release only mark the connection, and a payment comes back unpaid unless a
 * test called setPaid(true).
 */
public class HuaweiPay {
    private static boolean connected;
    private static boolean paid;
    private Intent payIntent;

    public static void init(Activity activity) {
        connected = true;
    }

    public static void release() {
        connected = false;
    }

    /** For tests only: makes the next payments come back paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * The order to pay: price, productName, productDesc, appId, orderId, hwPayId, sign and the
     * merchant extras.
     */
    public void setPayIntent(Intent intent) {
        payIntent = intent;
    }

    /** Pays the order set before; the result is posted as a PayBackStatusData. */
    public void pay(Activity activity) {
        PayBackStatusData result = new PayBackStatusData();
        result.success = connected && paid && payIntent != null && payIntent.getStringExtra("orderId") != null;
        EventBus.getDefault().post(result);
    }
}
