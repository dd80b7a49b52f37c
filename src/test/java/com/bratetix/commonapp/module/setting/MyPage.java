package com.bratetix.commonapp.module.setting;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.router.impl.LoginActivity;

/**
 * How a user reaches the pages of the personal-function list: the bottom bar's more button, "My page", then the
 * entry of that name (scrolled to, as a thumb would).
 */
public final class MyPage {
    private MyPage() {
    }

    /** The user of the phone logs in on this device through the login screen; the main screen is returned. */
    public static Activity logIn(AppHost host, Phone phone, String password) {
        host.launch();
        host.agreeToTerms();
        Activity login = host.waitFor(LoginActivity.class);
        host.type(login.findViewById(R.id.et_name), phone.user.get("haoma"));
        host.type(login.findViewById(R.id.et_pwd), password);
        host.click(login.findViewById(R.id.tv_login));
        return host.waitFor(HomeActivity.class);
    }

    /** From the main screen, the personal page's entry of this name is opened. */
    public static void open(AppHost host, Activity main, String entry) {
        host.click(main.findViewById(R.id.iv_plus_more));
        host.until(() -> host.screen() != main, "the more menu opens");
        host.click(host.screen().findViewById(R.id.tv_rb));
        entry(host, host.waitFor(PersonalActivity.class), entry);
    }

    /** On the personal page, the entry of this name is scrolled to and opened. */
    public static void entry(AppHost host, Activity personal, String entry) {
        RecyclerView list = personal.findViewById(R.id.rv_list);
        host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1, "the function list");
        for (int i = 0; find(list, entry) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            host.step();
        }
        click(host, personal, entry);
    }

    /** Clicks the view that shows the text (or the nearest of its parents that takes clicks). */
    public static void click(AppHost host, Activity screen, String text) {
        host.until(() -> find(screen.getWindow().getDecorView(), text) != null, "\"" + text + "\" on " + screen.getClass().getSimpleName());
        View view = find(screen.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        host.click(view);
    }

    /** The shown view whose text is this, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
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
