/*
 * Exercises the daily sign-in end to end through AppHost. It covers signing on the sign page, a
 * second sign refused after the same account signed through a Phone client, and the sign page that
 * the day's first launch opens. Each test registers its own account, logs in, and checks both the
 * sign page's status and the reward in the balance, 10 for one sign. Sign_txt_1 is the unsigned
 * status and Sign_txt_9 the signed one, as the assertions use them.
 */
package com.bratetix.commonapp.module.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.module.personalfunc.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.sign.oldsign.MySignActivity;
import com.bratetix.commonapp.router.impl.SignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The daily sign-in, from the page the day's first start opens and from the personal page, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

    /**
     * Opens the sign page a second time to check that the signed state is loaded again, then reads
     * the reward of 10 in My balance.
     */
    @Test
    public void signingTodayMarksTodayAndStaysMarkedOnTheNextVisit() {
        AppHost host = AppHost.start();
        Phone phone = Phone.register("13400000001", "secret1");
        host.openEntry(host.myPage(host.logIn(phone.user.get("haoma"), "secret1")), "Sign in");
        MySignActivity sign = host.waitFor(MySignActivity.class);
        TextView status = sign.findViewById(R.id.tv_status);
        // Waiting for the tip means the sign records have loaded before the status is read and
        // tapped.
        host.until(() -> ((TextView) sign.findViewById(R.id.tv_tip)).getText().toString().equals("Sign in every day for a reward"), "the sign tip");
        assertEquals(sign.getString(R.string.Sign_txt_1), status.getText().toString());
        host.click(status);
        host.until(() -> status.getText().toString().equals(sign.getString(R.string.Sign_txt_9)), "today marked");

        host.click(sign.findViewById(R.id.iv_back));
        host.openEntry(host.waitFor(com.bratetix.commonapp.module.personal.PersonalActivity.class), "Sign in");
        MySignActivity again = host.waitFor(MySignActivity.class);
        host.until(() -> ((TextView) again.findViewById(R.id.tv_status)).getText().toString().equals(again.getString(R.string.Sign_txt_9)), "today still marked");

        host.click(again.findViewById(R.id.iv_back));
        host.openEntry(host.waitFor(PersonalActivity.class), "My balance");
        TextView balance = host.waitFor(MyBalanceActivity.class).findViewById(R.id.tv_balance);
        host.until(() -> balance.getText().toString().equals("10"), "the sign-in's reward in the balance");
    }

    /**
     * The account signs through Phone's direct v5/signin call after the page has loaded as
     * unsigned. The app's later tap then hits a day that is already signed.
     */
    @Test
    public void signingAgainAfterSigningOnAnotherDeviceIsRefusedWithTheServersMessage() {
        AppHost host = AppHost.start();
        Phone phone = Phone.register("13400000002", "secret2");
        host.openEntry(host.myPage(host.logIn(phone.user.get("haoma"), "secret2")), "Sign in");
        MySignActivity sign = host.waitFor(MySignActivity.class);
        host.until(() -> ((TextView) sign.findViewById(R.id.tv_tip)).getText().length() > 0, "the sign records");
        phone.get("v5/signin");

        host.click(sign.findViewById(R.id.tv_status));
        host.until(() -> AppHost.toast().equals("You have already signed in today"), "the second sign refused");
        // The refusal leaves the status unsigned on this page.
        assertEquals(sign.getString(R.string.Sign_txt_1), ((TextView) sign.findViewById(R.id.tv_status)).getText().toString());

        host.click(sign.findViewById(R.id.iv_back));
        host.openEntry(host.waitFor(PersonalActivity.class), "My balance");
        TextView balance = host.waitFor(MyBalanceActivity.class).findViewById(R.id.tv_balance);
        // Skips an empty or "0" text, so the assertion below reads the loaded balance.
        host.until(() -> balance.getText().length() > 0 && !balance.getText().toString().equals("0"), "the balance");
        assertEquals("10", balance.getText().toString());// the first sign's reward only
    }

    @Test
    public void theDaysFirstStartOpensTheSignPageSigningThereCreditsTheRewardOnceAndTheNextStartDoesNot() {
        AppHost host = AppHost.start();
        host.keepSignPage = true;
        Phone phone = Phone.register("13400000003", "secret3");
        host.logIn(phone.user.get("haoma"), "secret3");
        host.click(host.waitFor(SignActivity.class).findViewById(R.id.tv_sign));
        host.waitFor(HomeActivity.class);
        host.until(() -> phone.user.number("balance") == 10, "the day's reward credited");

        // Notes how many screens have been shown so far, so that only the screens shown after the
        // relaunch are searched for the sign page.
        int before = host.shown.size();
        host.endApp();
        host.launch();// the day's second start
        host.waitFor(HomeActivity.class);
        // Twenty host steps give a late sign page the chance to open before the check.
        for (int i = 0; i < 20; i++) {
            host.step();
        }
        assertFalse(host.shown.subList(before, host.shown.size()).contains(SignActivity.class.getSimpleName()));

        host.openEntry(host.myPage(host.screen()), "Sign in");
        MySignActivity sign = host.waitFor(MySignActivity.class);
        host.until(() -> ((TextView) sign.findViewById(R.id.tv_status)).getText().toString().equals(sign.getString(R.string.Sign_txt_9)), "today marked");
        // Signing at launch and visiting the sign page again leaves a single reward of 10.
        assertEquals(10, phone.user.number("balance"));
    }
}
