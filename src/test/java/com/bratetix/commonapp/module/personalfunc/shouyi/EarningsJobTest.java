/*
 * Checks the earnings page against the test store. An unverified user tapping Withdraw is sent to
 * the identity screen with a toast, and person_verify stays "0". In a second test, points from a
 * fan's two hearts show as 100, and an exchange larger than the points held is refused. 60 points
 * then exchange one for one into 60 coins, leaving 40 points, and the balance page shows the 60.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.identy.IdentityActivity;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.module.personalfunc.PersonalScreens;
import com.bratetix.commonapp.module.personalfunc.balance.MyBalanceActivity;
import com.bratetix.commonapp.router.impl.ExchangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Payments;
import server.Store;

/**
 * Earnings: the points of gifts received show and are exchanged into the balance; a withdrawal is refused until
 * the user is verified, in the app's words, and leads to verification.
 */
@RunWith(RobolectricTestRunner.class)
public class EarningsJobTest {

    @Test
    public void aWithdrawalIsRefusedUntilTheUserIsVerified() {
        AppHost host = AppHost.start();
        PersonalScreens.personalPage(host, "13920000005");
        host.tap("My earnings");
        host.waitFor(MyShouYiActivity.class);
        host.waitForTexts("My Beans | Withdraw");// the beans' own button, not "Withdrawal records" while the page fills
        host.tap("Withdraw");
        host.waitFor(IdentityActivity.class);
        // The refusal toast is read as soon as the identity screen opens.
        assertEquals("Get verified first", AppHost.toast());
        // Tapping Withdraw does not change the user's verification state.
        assertEquals("0", Store.byLogin("13920000005").get("person_verify"));
    }

    @Test
    public void pointsFromGiftsReceivedShowAndAreExchangedIntoTheBalance() {
        AppHost host = AppHost.start();
        Phone fan = Phone.register("13730000041", "secret1");
        PersonalScreens.personalPage(host, "13730000042");
        Store.User me = Store.byLogin("13730000042");
        // a fan, with a charge of its own paid, sends two hearts (50 each) from the chat
        Payments.markPaid("fan-token");
        // The fan buys coins through the purchase endpoint with the token just marked paid, so it
        // can afford the gifts.
        fan.get("apis/googlepay/index.php", "skuId", "pay_30", "packageName", "app", "purchaseToken", "fan-token");
        // Two of gift 2, the heart at 50 each: 2 × 50 = 100 points for this user.
        fan.get("v5/person/sendgift", "giftid", "2", "touserid", me.id, "giftnum", "2");

        host.tap("My earnings");
        host.waitFor(MyShouYiActivity.class);
        host.waitForTexts("My Beans | Withdraw");
        TextView points = host.screen().findViewById(R.id.tv_point);
        host.until(() -> "100".contentEquals(points.getText()), "the 100 points of two hearts");// the page's own answer
        host.click(host.screen().findViewById(R.id.tv_dhhb));
        ExchangeActivity exchange = host.waitFor(ExchangeActivity.class);
        // The exchange screen starts from the same 100 points.
        assertEquals("100", ((TextView) exchange.findViewById(R.id.tv_point)).getText().toString());
        host.type(exchange.findViewById(R.id.et_amount), "200");
        host.click(exchange.findViewById(R.id.tv_submit));
        // 200 is more than the 100 held, so the exchange is refused.
        host.until(() -> AppHost.toast().equals("Not enough points"), "more points than held refused");
        host.type(exchange.findViewById(R.id.et_amount), "60");
        host.click(exchange.findViewById(R.id.tv_submit));
        host.until(() -> AppHost.toast().equals("Exchanged 60 points for 60 Coins"), "the exchange");
        // 100 − 60 = 40 points remain after the exchange.
        host.until(() -> "40".contentEquals(((TextView) exchange.findViewById(R.id.tv_point)).getText()), "the points left");

        host.backTo(PersonalActivity.class);
        host.tap("My balance");
        MyBalanceActivity balance = host.waitFor(MyBalanceActivity.class);
        // The balance was 0, so it now shows exactly the 60 coins received.
        host.until(() -> "60".contentEquals(((TextView) balance.findViewById(R.id.tv_balance)).getText()), "60 coins for 60 points");
    }
}
