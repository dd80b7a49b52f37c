// Stand-in for com.bratetix.huawei.HuaweiPay, the app's wrapper over the handset maker's in-app billing service,
// which no registry serves. It answers unpaid: no billing service is bound here, so every payment comes back unpaid.
package com.bratetix.huawei;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonbase.event.PayBackStatusData;

import org.greenrobot.eventbus.EventBus;

public class HuaweiPay {
    /**
     * init and release hold nothing, so repeated or unpaired calls change nothing.
     */
    public static void init(Activity activity) {
    }

    public static void release() {
    }

    /**
     * The order to pay: price, productName, productDesc, appId, orderId, hwPayId, sign and the
     * merchant extras.
     */
    public void setPayIntent(Intent intent) {
    }

    /** Pays the order set before; the result, unpaid, is posted as a PayBackStatusData. */
    public void pay(Activity activity) {
        // Posts at once without reading the intent or the activity. Subscribers get it on this
        // thread unless their thread mode says otherwise.
        EventBus.getDefault().post(new PayBackStatusData());
    }
}
