package com.bratetix.commonapp.module.personalfunc;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.module.personalfunc.balance.MyBalanceActivity;
import com.bratetix.commonapp.widget.activity.pay.PayChooseActivity;

import app.billing.helper.AlipayHelper;
import server.Payments;

/**
 * The way a user goes to the personal pages: from the main screen's more button to the personal
 * page, and a tap on a row of its function list; and what a user does there often (tap what shows
 * a text, charge the balance).
 */
public final class PersonalScreens {
    private PersonalScreens() {
    }

    /** A new user, registered from the launcher, on the personal page. */
    public static PersonalActivity personalPage(AppHost host, String mobile) {
        Activity home = host.registerAndLogin(mobile, "secret1");
        host.click(home.findViewById(R.id.iv_plus_more));
        host.click(host.screen().findViewById(R.id.tv_rb));
        PersonalActivity personal = host.waitFor(PersonalActivity.class);
        host.until(() -> shown(personal, "My balance") != null, "the function list");
        return personal;
    }

    /** Taps the row or button that shows the text, on the screen on top. */
    public static void tap(AppHost host, String text) {
        host.until(() -> shown(host.screen(), text) != null, "\"" + text + "\" on " + host.screen().getClass().getSimpleName());
        View view = shown(host.screen(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        host.click(view);
    }

    /** Waits until the screen on top shows the text. */
    public static void see(AppHost host, String text) {
        host.until(() -> host.screen() != null && AppHost.texts(host.screen().getWindow().getDecorView()).contains(text),
                "\"" + text + "\" on " + (host.screen() == null ? "" : host.screen().getClass().getSimpleName()));
    }

    /** Back from the screen on top to the screen of the class. */
    public static <T extends Activity> T backTo(AppHost host, Class<T> page) {
        host.until(() -> {
            if (!page.isInstance(host.screen())) {
                host.screen().onBackPressed();
            }
            return page.isInstance(host.screen());
        }, page.getSimpleName() + " on going back");
        return page.cast(host.screen());
    }

    /**
     * From the personal page, charges the amount through the balance page and the store, whose
     * payment the test has marked paid; back on the personal page after.
     */
    public static void charge(AppHost host, String amount) {
        tap(host, "My balance");
        host.waitFor(MyBalanceActivity.class);
        tap(host, amount);
        View pay = shown(host.screen(), "Pay");
        while (pay.findViewById(R.id.iv_clause_status) == null) {
            pay = (View) pay.getParent();
        }
        View clause = pay.findViewById(R.id.iv_clause_status);
        if (!clause.isSelected()) {
            host.click(clause);
        }
        AlipayHelper.setPaid(true);
        Payments.markPaid("test-token");
        tap(host, "Pay");
        host.until(() -> AppHost.toast().equals("The payment went through."), "the payment");
        AlipayHelper.setPaid(false);
        backTo(host, PersonalActivity.class);
    }

    /** The visible text view that shows exactly the text, or null. */
    public static View shown(Activity screen, String text) {
        return screen == null ? null : find(screen.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
