package com.bratetix.commonapp.module.personalfunc.shouyi;

import static com.bratetix.commonapp.module.personalfunc.PersonalScreens.tap;
import static org.junit.Assert.assertEquals;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.module.identy.IdentityActivity;
import com.bratetix.commonapp.module.personalfunc.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** Earnings: a withdrawal is refused until the user is verified, in the app's words, and leads to verification. */
@RunWith(RobolectricTestRunner.class)
public class EarningsJobTest {

    @Test
    public void aWithdrawalIsRefusedUntilTheUserIsVerified() {
        AppHost host = AppHost.start();
        PersonalScreens.personalPage(host, "13920000005");
        tap(host, "My earnings");
        host.waitFor(MyShouYiActivity.class);
        tap(host, "Withdraw");
        host.waitFor(IdentityActivity.class);
        assertEquals("Get verified first", AppHost.toast());
        assertEquals("0", Store.byLogin("13920000005").get("person_verify"));
    }
}
