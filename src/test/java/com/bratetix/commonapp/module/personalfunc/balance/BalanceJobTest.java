/*
 * Drives the balance screen end to end against the test server, from the personal page of a fresh
 * login. It checks the stored balance of 0 and the offered amounts, then tries to pay for 30. That
 * charge is refused until the terms box is ticked. It then fails while the payment helper reports
 * unpaid, is refused while the store has not confirmed the token, and goes through once the token
 * is marked paid, after which both the label and the store hold 300. The helper's paid flag is
 * switched on only inside try/finally.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.personalfunc.PersonalScreens;
import com.bratetix.commonapp.module.personalfunc.balance.charge.DiamondChargeFragment;
import com.bratetix.commonapp.widget.activity.pay.PayChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.billing.helper.AlipayHelper;
import server.Payments;
import server.Store;

/** The balance page: the stored balance, the amounts on offer, a charge that stays unpaid, one the store
 * has not confirmed and one it has. */
@RunWith(RobolectricTestRunner.class)
public class BalanceJobTest {

    @Test
    public void aChargeStaysUnpaidUntilThePaymentIsMadeThenTheBalanceGrows() {
        AppHost host = AppHost.start();
        PersonalScreens.personalPage(host, "13920000001");
        host.tap("My balance");
        MyBalanceActivity balance = host.waitFor(MyBalanceActivity.class);
        // Waiting for the offered amounts first means the page has loaded before the balance label
        // is read.
        host.waitForTexts("6 | 30 | 98");
        assertEquals("0", ((TextView) balance.findViewById(R.id.tv_balance)).getText().toString());

        host.tap("30");
        View pay = AppHost.shown(balance, "Pay");
        // Climbs from the Pay view to its first ancestor that holds the terms checkbox, so the
        // later click hits the checkbox of this same payment panel.
        while (pay.findViewById(R.id.iv_clause_status) == null) {
            pay = (View) pay.getParent();
        }
        host.tap("Pay");
        // Without agreeing to the terms, Pay only shows this toast.
        host.until(() -> AppHost.toast().equals("Please agree to the recharge terms first"), "the terms asked for");
        host.click(pay.findViewById(R.id.iv_clause_status));
        host.tap("Pay");
        host.waitFor(PayChooseActivity.class);
        // With the helper's paid flag still false, the chooser reports a failure and the balance
        // must stay 0.
        host.until(() -> AppHost.toast().equals("The payment failed."), "the unpaid charge");
        host.backTo(MyBalanceActivity.class);
        assertEquals("0", ((TextView) balance.findViewById(R.id.tv_balance)).getText().toString());

        // The flag is static helper state, so the finally block turns it off even if a step inside
        // fails, keeping it from leaking into other tests.
        AlipayHelper.setPaid(true);
        try {
            // a purchase the store has not confirmed credits nothing
            host.tap("Pay");
            host.until(() -> AppHost.toast().equals("The store has not confirmed this payment"), "the purchase refused");
            host.backTo(MyBalanceActivity.class);
            // Marks the purchase token paid on the server side, so the repeated Pay is confirmed
            // where the previous one was refused.
            Payments.markPaid("test-token");
            host.tap("Pay");
            host.until(() -> AppHost.toast().equals("The payment went through."), "the paid charge");
        } finally {
            AlipayHelper.setPaid(false);
        }
        host.waitFor(MyBalanceActivity.class);
        // Polled, since the label refreshes after returning to the page: the charge of 30 shows as
        // 300 coins.
        host.until(() -> "300".contentEquals(((TextView) balance.findViewById(R.id.tv_balance)).getText()), "30 charged as 300 coins");
        assertEquals(300, Store.byLogin("13920000001").number("balance"));
        host.tap("Diamonds");
        // The Diamonds page exists only once its fragment has been created, so diamondPage is
        // null-checked inside the polled condition.
        host.until(() -> diamondPage(balance) != null && AppHost.texts(diamondPage(balance)).contains("6 | 30 | 98"), "the diamond amounts");
    }

    /** The Diamonds tab's page, once made. */
    private static View diamondPage(MyBalanceActivity balance) {
        // Returns the view of the first attached DiamondChargeFragment, which is itself null until
        // that fragment has built its view, and null when none is attached.
        for (Fragment page : balance.getSupportFragmentManager().getFragments()) {
            if (page instanceof DiamondChargeFragment) {
                return page.getView();
            }
        }
        return null;
    }
}
