package app.billing.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonbase.event.GooglePayResultData;
import com.bratetix.commonbase.event.GooglePayStatusData;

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
public class AlipayHelperTest {
    private GooglePayStatusData status;
    private GooglePayResultData result;

    @Subscribe
    public void onStatus(GooglePayStatusData data) {
        status = data;
    }

    @Subscribe
    public void onResult(GooglePayResultData data) {
        result = data;
    }

    @After
    public void tearDown() {
        AlipayHelper.setPaid(false);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aPurchaseFailsAndIsNeverConsumedUnlessTheTestSetsItPaid() {
        EventBus.getDefault().register(this);
        AlipayHelper helper = new AlipayHelper(Robolectric.buildActivity(Activity.class).get());

        helper.purchase("vip_1");
        assertFalse(status.success);
        assertNull(result);
        helper.proceed();
        assertFalse(status.success);

        AlipayHelper.setPaid(true);
        helper.purchase("vip_1");
        assertEquals("vip_1", result.skuId);
        helper.proceed();
        assertTrue(status.success);
    }
}
