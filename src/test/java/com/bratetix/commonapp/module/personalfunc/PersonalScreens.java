package com.bratetix.commonapp.module.personalfunc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.module.personalfunc.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.personalfunc.shouyi.MyShouYiActivity;

import org.robolectric.shadows.ShadowToast;

import app.billing.helper.AlipayHelper;
import server.Payments;
import server.Store;

/**
 * What the personal jobs start from: a new user on the personal page, and a balance charged
 * through the app's own pay flow; the points a user earned, as "My earnings" shows them.
 */
public final class PersonalScreens {
    private PersonalScreens() {
    }

    /** The phone has WeChat, a platform the share chooser shares through. */
    public static void installWeChat() {
        // Registered with the shadow package manager, so the app finds WeChat installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(App.getApp().getPackageManager()).installPackage(wechat);
    }

    /** A new user, registered from the launcher, on the personal page. */
    public static PersonalActivity personalPage(AppHost host, String mobile) {
        PersonalActivity personal = host.myPage(host.registerAndLogin(mobile, "secret1"));
        // "My balance" showing is the sign that the function list has loaded.
        host.until(() -> AppHost.shown(personal, "My balance") != null, "the function list");
        return personal;
    }

    /**
     * From the personal page, charges the amount through the balance page and the store, whose
     * payment the test has marked paid; back on the personal page after.
     */
    public static void charge(AppHost host, String amount) {
        host.tap("My balance");
        MyBalanceActivity page = host.waitFor(MyBalanceActivity.class);
        host.tap(amount);
        // Climbs from the "Pay" text to the nearest container that holds the terms toggle.
        View pay = AppHost.shown(host.screen(), "Pay");
        while (pay.findViewById(R.id.iv_clause_status) == null) {
            pay = (View) pay.getParent();
        }
        View clause = pay.findViewById(R.id.iv_clause_status);
        // Clicked only while not selected, so a page left agreed by an earlier charge stays
        // agreed.
        if (!clause.isSelected()) {
            host.click(clause);
        }
        // Both are needed: with the helper alone paid, the store refuses the purchase.
        AlipayHelper.setPaid(true);
        Payments.markPaid("test-token");
        ShadowToast.reset();// a charge before this one left its own "went through"
        // Without the reset, the earlier toast would satisfy the wait at once.
        host.tap("Pay");
        host.until(() -> AppHost.toast().equals("The payment went through."), "the payment");
        // Turned back off so later charges fail unless set again.
        AlipayHelper.setPaid(false);
        // the app reloads its user after a payment: the page shows the new balance once it has
        String balance = Store.byToken(UserCache.getInstance().getCache().token).get("balance");
        // The expected balance is the store's figure for the logged-in user's token, read after
        // the payment.
        TextView shown = page.findViewById(R.id.tv_balance);
        host.until(() -> shown.getText().toString().equals(balance), "the new balance " + balance);
        host.backTo(PersonalActivity.class);
    }

    /** From the personal page, "My earnings": its points page, once it shows these points. */
    public static void earnings(AppHost host, Activity personal, String points) {
        host.openEntry(personal, "My earnings");
        host.waitFor(MyShouYiActivity.class);
        host.waitForTexts("My Beans | Withdraw");// the points page's fragment comes after the screen
        TextView shown = host.screen().findViewById(R.id.tv_point);
        // Compared as text, so "15" must match the shown points exactly.
        host.until(() -> points.contentEquals(shown.getText()), points + " points earned");
    }
}
