// Stand-in for app.billing.helper.AlipayHelper, an in-app store billing helper no registry serves.
// It answers unpaid: a purchase fails unless a test has called setPaid(true).
package app.billing.helper;

import android.app.Activity;

import com.bratetix.commonbase.event.GooglePayResultData;
import com.bratetix.commonbase.event.GooglePayStatusData;

import org.greenrobot.eventbus.EventBus;

public class AlipayHelper {
    private static boolean paid;
    private final Activity activity;

    public AlipayHelper(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: makes the next purchases report as paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** A paid purchase is reported with its token for the server to check; else it failed. */
    public void purchase(String skuId) {
        if (!paid) {
            EventBus.getDefault().post(new GooglePayStatusData());
            return;
        }
        GooglePayResultData data = new GooglePayResultData();
        data.skuId = skuId;
        data.packageName = activity.getPackageName();
        data.purchaseToken = "test-token";
        EventBus.getDefault().post(data);
    }

    /** The server accepted the purchase: it is consumed and reported as a success. */
    public void proceed() {
        GooglePayStatusData status = new GooglePayStatusData();
        status.success = paid;
        EventBus.getDefault().post(status);
    }
}
